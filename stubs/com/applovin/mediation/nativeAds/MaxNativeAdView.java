// Stand-in for AppLovin MAX's MaxNativeAdView: a native ad's view, built from a binder's layout (or a plain template without one).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final TextView advertiserTextView;
    private final ImageView iconImageView;
    private final ViewGroup mediaContentViewGroup;
    private final Button callToActionButton;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder == null) {
            titleTextView = new TextView(context);
            addView(titleTextView);
            bodyTextView = null;
            advertiserTextView = null;
            iconImageView = null;
            mediaContentViewGroup = null;
            callToActionButton = null;
            return;
        }
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        titleTextView = findViewById(binder.titleTextViewId);
        bodyTextView = findViewById(binder.bodyTextViewId);
        advertiserTextView = findViewById(binder.advertiserTextViewId);
        iconImageView = findViewById(binder.iconImageViewId);
        mediaContentViewGroup = findViewById(binder.mediaContentViewGroupId);
        callToActionButton = findViewById(binder.callToActionButtonId);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public ViewGroup getMediaContentViewGroup() {
        return mediaContentViewGroup;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }

    /** Shows the ad's assets; a tap on any of its views is a click of the ad. */
    void render(String title, String body, String advertiser, String callToAction, OnClickListener onClick) {
        // Only the passed-in texts are set and the icon and media views stay empty, where the real
        // SDK fills them with the served ad's assets.
        titleTextView.setText(title);
        if (bodyTextView != null) bodyTextView.setText(body);
        if (advertiserTextView != null) advertiserTextView.setText(advertiser);
        if (callToActionButton != null) callToActionButton.setText(callToAction);
        for (View asset : new View[]{titleTextView, bodyTextView, iconImageView, mediaContentViewGroup, callToActionButton}) {
            if (asset != null) asset.setOnClickListener(onClick);
        }
    }
}
