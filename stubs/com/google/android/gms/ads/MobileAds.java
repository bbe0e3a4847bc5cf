// Stand-in for Google Mobile Ads' MobileAds: SDK start-up, and the switches that make AdMob loads fail or answer late.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.function.Consumer;

public class MobileAds {
    /** When true every AdMob load of the stand-ins answers "no fill" (tests set it). */
    public static boolean failLoads = false;
    /** How long every AdMob load of the stand-ins takes to answer (tests set it). */
    public static long loadDelayMillis = 0;

    /** Answers on the main looper; the stand-in has no mediation adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(Collections::emptyMap));
    }

    /** A stand-in load's answer: posted to the main looper after loadDelayMillis, AdMob's "no fill" (code 3) when failLoads is set. */
    public static void answerLoad(Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (failLoads) failed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            else loaded.run();
        }, loadDelayMillis);
    }
}
