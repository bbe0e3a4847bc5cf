// Stand-in for what AppLovin MAX's full-screen ads (MaxInterstitialAd, MaxAppOpenAd, MaxRewardedAd) share: loads after a main-looper post and shows in the stand-in AppLovinFullscreenActivity.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final Context context;
    /** Set by each ad's setListener, with the listener type that ad takes. */
    MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public String getAdUnitId() {
        return adUnitId;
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
