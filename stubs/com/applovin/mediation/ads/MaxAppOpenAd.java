// Stand-in for AppLovin MAX's MaxAppOpenAd: an app-open ad; loads after a main-looper post and shows in the stand-in AppLovinFullscreenActivity.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
