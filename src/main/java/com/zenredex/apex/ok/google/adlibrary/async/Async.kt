package com.zenredex.apex.ok.google.adlibrary.async

import android.os.Handler
import android.os.Looper

/**
 * Queues work onto the main thread.
 */
object Async {
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Always posted, even from the main thread, so the task runs after the current one.
     */
    fun runOnUiThread(task: () -> Unit) {
        uiHandler.post(task)
    }

    fun scheduleTaskOnUiThread(delayMs: Long, task: () -> Unit) {
        // The delay counts from now in uptime, so time the device spends asleep does not count.
        // The task always runs on the main thread.
        uiHandler.postDelayed(task, delayMs)
    }
}
