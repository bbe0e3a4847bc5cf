// Stand-in for AppLovin's AppLovinSdk: start-up of the MAX SDK, and the switches that make MAX loads fail or answer late.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

public class AppLovinSdk {
    /** When true every MAX load of the stand-ins answers "no fill" (tests set it). */
    public static boolean failLoads = false;
    /** How long every MAX load of the stand-ins takes to answer (tests set it). */
    public static long loadDelayMillis = 0;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        // This stub ignores the settings and context, while AppLovin builds its SDK from them.
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static AppLovinSdk getInstance(Context context) {
        return getInstance(null, context);
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /** Answers on the main looper. */
    public void initializeSdk(SdkInitializationListener listener) {
        // Start-up always succeeds in this stub.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** The stand-in mediates no networks, so there is nothing to debug; it says so in the log. */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: provider " + mediationProvider + ", no mediated networks");
    }

    /** A stand-in load's answer: posted to the main looper after loadDelayMillis, MAX's "no fill" (code 204) when failLoads is set. */
    public static void answerLoad(Runnable loaded, Consumer<MaxError> failed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (failLoads) failed.accept(new MaxError(204, "No Fill"));
            else loaded.run();
        }, loadDelayMillis);
    }
}
