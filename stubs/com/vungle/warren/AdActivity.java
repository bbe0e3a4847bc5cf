// Stand-in for Vungle's ad activity (com.vungle.warren.AdActivity): a mediated network's full-screen ad screen, known to AdActivityManager.
package com.vungle.warren;

import android.app.Activity;

public class AdActivity extends Activity {
}
