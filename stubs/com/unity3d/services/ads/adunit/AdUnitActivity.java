// Stand-in for Unity Ads' ad unit activity (com.unity3d.services.ads.adunit.AdUnitActivity): a mediated network's full-screen ad screen, known to AdActivityManager.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
