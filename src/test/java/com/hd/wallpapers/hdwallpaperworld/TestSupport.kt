package com.hd.wallpapers.hdwallpaperworld

import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the paused main looper until [done] holds, giving OkHttp, Dispatchers.IO and download
 * threads time to post back; fails after [timeoutMs].
 */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    // The deadline runs on the wall clock, because the awaited work is on real threads that
    // Robolectric's clock does not drive.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Other threads post their results to the paused main looper, so they reach the views only
        // when it is idled here.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Runs [block] and gives back what was left uncaught meanwhile on other threads (OkHttp's, Dispatchers.IO). */
fun uncaughtDuring(block: () -> Unit): List<Throwable> {
    val caught = CopyOnWriteArrayList<Throwable>()
    val before = Thread.getDefaultUncaughtExceptionHandler()
    // The handler is process-wide and runs on the failing thread, so the list must be thread-safe.
    // The finally block puts the old handler back even if the block throws.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
    try {
        block()
    } finally {
        Thread.setDefaultUncaughtExceptionHandler(before)
    }
    return caught
}

/** A pull to refresh, as the gesture ends it: the spinner shows and the screen's listener runs. */
fun SwipeRefreshLayout.pull() {
    // The spinner is set first, as the gesture would set it. The listener is a private field read
    // by reflection, so a rename there throws NoSuchFieldException.
    isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
