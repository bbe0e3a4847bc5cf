/*
 * Download callback for a GIF wallpaper: once the file is downloaded it starts
 * GifWallpaperService, and on any failure it shows a generic error toast. It dismisses the
 * progress dialog on every path, so the dialog never stays open.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.content.Context
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.dialog.DialogProgress
import com.hd.wallpapers.hdwallpaperworld.services.GifWallpaperService

class SingleWallpaperGifDownloadListener(
    private val context: Context,
    private val dialogProgress: DialogProgress
) : OnDownloadListener {
    override fun onDownloadComplete() {
        // If starting the service throws, the user gets the same error toast as for a failed
        // download.
        try {
            GifWallpaperService.start(context)
            dialogProgress.dismiss()
        } catch (e: Exception) {
            val message = context.getString(R.string.something_error)
            App.toast(message)
            dialogProgress.dismiss()
        }
    }

    /**
     * As on the completion path, a download error dismisses the progress dialog.
     */
    override fun onError(error: Error?) {
        val message = context.getString(R.string.something_error)
        App.toast(message)
        dialogProgress.dismiss()
    }

}
