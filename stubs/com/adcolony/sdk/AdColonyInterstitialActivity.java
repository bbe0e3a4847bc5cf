// Stand-in for AdColony's interstitial ad activity (com.adcolony.sdk.AdColonyInterstitialActivity): a mediated network's full-screen ad screen, known to AdActivityManager.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyInterstitialActivity extends Activity {
}
