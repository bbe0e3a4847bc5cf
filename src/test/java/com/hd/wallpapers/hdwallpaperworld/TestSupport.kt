package com.hd.wallpapers.hdwallpaperworld

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the paused main looper until [done] holds, giving OkHttp, Dispatchers.IO and download
 * threads time to post back; fails after [timeoutMs].
 */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        Thread.sleep(20)
    }
}
