// Stand-in for AppLovin MAX's MaxInterstitialAd: an interstitial; loads after a main-looper post and shows in the stand-in AppLovinFullscreenActivity.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity context;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.context = activity;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        AppLovinSdk.answerLoad(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, error);
        });
    }

    /** A loaded ad is shown once; without one the display fails. */
    public void showAd() {
        if (!ready) {
            if (listener != null) listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(-24, "Ad not ready"));
            return;
        }
        ready = false;
        AppLovinFullscreenActivity.start(context, new MaxAd(adUnitId), listener);
    }
}
