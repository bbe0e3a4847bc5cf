// Stand-in for Google Mobile Ads' AdActivity: the screen a full-screen AdMob ad (interstitial, app-open, rewarded) shows in.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
    private static FullScreenContentCallback nextCallback;
    private static Runnable nextBeforeClose;
    private FullScreenContentCallback callback;
    private Runnable beforeClose;
    private boolean isClosed;

    /**
     * Opens the ad screen over {@code from}; it reports to {@code callback} (may be null), and runs
     * {@code beforeClose} (may be null; a rewarded ad's reward) just before the dismissal.
     */
    public static void start(Activity from, FullScreenContentCallback callback, Runnable beforeClose) {
        nextCallback = callback;
        nextBeforeClose = beforeClose;
        from.startActivity(new Intent(from, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = nextCallback;
        beforeClose = nextBeforeClose;
        nextCallback = null;
        nextBeforeClose = null;
        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (callback != null) callback.onAdClicked();
        });
        setContentView(ad);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** Closing the screen, by the user or by the app, is the ad's close. */
    @Override
    public void finish() {
        super.finish();
        if (isClosed) return;
        isClosed = true;
        if (beforeClose != null) beforeClose.run();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
