// Stand-in for AppLovin MAX's MaxInterstitialAd: an interstitial; loads after a main-looper post and shows in the stand-in AppLovinFullscreenActivity.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
