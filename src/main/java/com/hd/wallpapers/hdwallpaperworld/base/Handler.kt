package com.hd.wallpapers.hdwallpaperworld.base

import android.os.Handler
import android.os.Looper

/**
 * Runs block on the main thread, posted after whatever is already queued there.
 */
fun handler(block: () -> Unit) {
    // Even from the main thread the block runs later, never inline.
    Handler(Looper.getMainLooper()).post(block)
}
