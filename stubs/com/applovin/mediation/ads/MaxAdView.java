// Stand-in for AppLovin MAX's MaxAdView: a banner; a plain view that loads after a main-looper post.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAd ad;
    private boolean displayed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            if (listener != null && ad != null) listener.onAdClicked(ad);
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Fills the banner with its ad, or reports no fill; the display follows once it is on screen. */
    public void loadAd() {
        AppLovinSdk.answerLoad(() -> {
            // The fill is a local green TextView reading Ad, where the real MaxAdView shows a
            // creative fetched from AppLovin's ad servers.
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xFF2E7D32);
            view.setGravity(Gravity.CENTER);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ad = new MaxAd(adUnitId);
            displayed = false;
            if (listener != null) listener.onAdLoaded(ad);
            if (isAttachedToWindow()) display();
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, error);
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
        ad = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) display();
    }

    private void display() {
        if (displayed) return;
        displayed = true;
        if (listener != null) listener.onAdDisplayed(ad);
    }
}
