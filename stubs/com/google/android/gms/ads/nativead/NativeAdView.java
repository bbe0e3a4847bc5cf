// Stand-in for Google Mobile Ads' NativeAdView: the root of a native ad's layout; its asset views report clicks, and it reports an impression once on screen.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private NativeAd nativeAd;
    private boolean impressed;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    /** Binds the ad: a tap on any asset view is a click of the ad. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        impressed = false;
        for (View asset : new View[]{headlineView, bodyView, callToActionView, iconView}) {
            if (asset != null) asset.setOnClickListener(v -> ad.clicked());
        }
        // Counts the impression on attach alone; the real view waits until the ad is visible on
        // screen.
        if (isAttachedToWindow()) impression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) impression();
    }

    private void impression() {
        if (impressed) return;
        impressed = true;
        nativeAd.impression();
    }
}
