// Stand-in for AppLovin MAX's MaxNativeAdLoader: loads one native ad into a view after a main-looper post.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    /** Kept only: the stand-in earns no revenue. */
    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /** Without a view of the app's own, the ad comes in a plain template view. */
    public void loadAd() {
        loadAd(new MaxNativeAdView(null, context));
    }

    public void loadAd(MaxNativeAdView view) {
        AppLovinSdk.answerLoad(() -> {
            MaxAd ad = new MaxAd(adUnitId);
            // The assets are fixed in this stub; MAX fills the view with the served ad's assets.
            view.render("Ad", "Ad unit " + adUnitId, "AppLovin", "Open", v -> {
                if (listener != null) listener.onNativeAdClicked(ad);
            });
            if (listener != null) listener.onNativeAdLoaded(view, ad);
        }, error -> {
            if (listener != null) listener.onNativeAdLoadFailed(adUnitId, error);
        });
    }
}
