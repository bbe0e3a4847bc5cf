/*
 * Handles the single wallpaper's download button by calling back into ActivitySingleWallpaper,
 * which counts a download and then saves the image, for premium and free wallpapers alike.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.view.View
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest

internal class SingleWallpaperDownloadClickListener(private val item: ModelLatest.Data,  private val activity: ActivitySingleWallpaper):View.OnClickListener {
    override fun onClick(view: View?) {

        if (item.premium == 0) {

            activity.addDownload(item.id)
            activity.downloadWallpaper(item.image,activity)
        } else {


            activity.addDownload(item.id)
            activity.downloadWallpaper(item.image,activity)
        }

    }
}
