// Stand-in for Meta Audience Network's ad activity (com.facebook.ads.AudienceNetworkActivity): a mediated network's full-screen ad screen, known to AdActivityManager.
package com.facebook.ads;

import android.app.Activity;

/**
 * This stub's activity is empty and shows no ad, unlike Audience Network's.
 */
public class AudienceNetworkActivity extends Activity {
}
