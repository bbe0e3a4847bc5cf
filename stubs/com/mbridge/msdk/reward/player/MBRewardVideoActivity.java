// Stand-in for Mintegral's rewarded video activity (com.mbridge.msdk.reward.player.MBRewardVideoActivity): a mediated network's full-screen ad screen, known to AdActivityManager.
package com.mbridge.msdk.reward.player;

import android.app.Activity;

public class MBRewardVideoActivity extends Activity {
}
