/*
 * Builds a borderless dialog whose only content is an indeterminate ProgressBar.
 */
package com.hd.wallpapers.hdwallpaperworld.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * A plain spinner dialog; callers use show() and dismiss().
 */
class DialogProgress(context: Context) : Dialog(context) {
    init {
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
