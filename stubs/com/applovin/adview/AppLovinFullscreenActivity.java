// Stand-in for AppLovin's AppLovinFullscreenActivity: the screen a full-screen MAX ad (interstitial, app-open, rewarded) shows in.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class AppLovinFullscreenActivity extends Activity {
    private static MaxAd nextAd;
    private static MaxAdListener nextListener;
    private MaxAd ad;
    private MaxAdListener listener;
    private boolean isClosed;

    /**
     * Opens the ad screen; it reports to {@code listener} (may be null), a rewarded listener also
     * gets the video and reward events, the reward when the ad is watched to its close.
     */
    public static void start(Context from, MaxAd ad, MaxAdListener listener) {
        nextAd = ad;
        nextListener = listener;
        Intent intent = new Intent(from, AppLovinFullscreenActivity.class);
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = nextAd;
        listener = nextListener;
        nextAd = null;
        nextListener = null;
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2E7D32);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(ad);
        });
        setContentView(view);
        if (listener != null) listener.onAdDisplayed(ad);
        if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
    }

    /** Closing the screen, by the user or by the app, is the ad's close. */
    @Override
    public void finish() {
        super.finish();
        if (isClosed) return;
        isClosed = true;
        if (listener instanceof MaxRewardedAdListener) {
            MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
            rewarded.onRewardedVideoCompleted(ad);
            rewarded.onUserRewarded(ad, new MaxReward(1, "reward"));
        }
        if (listener != null) listener.onAdHidden(ad);
    }
}
