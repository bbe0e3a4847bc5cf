// Stand-in for Google Mobile Ads' NativeAd: a loaded native ad's assets; reports impression and clicks of its NativeAdView.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String adUnitId;
    private final AdListener listener;

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    void impression() {
        if (listener != null) listener.onAdImpression();
    }

    void clicked() {
        if (listener != null) listener.onAdClicked();
    }
}
