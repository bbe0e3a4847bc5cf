// Stand-in for Google Mobile Ads' AdView: a banner; a plain view that loads after a main-looper post.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    /**
     * Defaults to LARGE_BANNER, whereas Google's AdView starts with no size.
     */
    private AdSize adSize = AdSize.LARGE_BANNER;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adListener == null) return;
            adListener.onAdClicked();
            adListener.onAdOpened();
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Fills the banner with its ad, or reports no fill; an impression follows once it is on screen. */
    public void loadAd(AdRequest request) {
        // Neither size nor ad unit id is checked, unlike Google's AdView, which throws
        // IllegalStateException when either is unset before loadAd.
        MobileAds.answerLoad(() -> {
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF1565C0);
            ad.setGravity(Gravity.CENTER);
            float dp = getResources().getDisplayMetrics().density;
            addView(ad, new LayoutParams((int) (adSize.getWidth() * dp), (int) (adSize.getHeight() * dp)));
            loaded = true;
            impressed = false;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) impression();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) impression();
    }

    private void impression() {
        if (impressed) return;
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
    }
}
