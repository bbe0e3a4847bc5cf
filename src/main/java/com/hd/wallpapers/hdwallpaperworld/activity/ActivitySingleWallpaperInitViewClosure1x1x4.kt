package com.hd.wallpapers.hdwallpaperworld.activity

import android.view.View
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest

internal class ActivitySingleWallpaperInitViewClosure1x1x4(private val item: ModelLatest.Data,  private val wallpaper: ActivitySingleWallpaper):View.OnClickListener {
    override fun onClick(view: View?) {

        // Both branches do the same thing, so premium and free items are recorded and downloaded
        // alike.
        if (item.premium == 0) {

            wallpaper.addDownload(item.id)
            wallpaper.downloadWallpaper(item.image,wallpaper)
        } else {


            wallpaper.addDownload(item.id)
            wallpaper.downloadWallpaper(item.image,wallpaper)
        }

    }
}
