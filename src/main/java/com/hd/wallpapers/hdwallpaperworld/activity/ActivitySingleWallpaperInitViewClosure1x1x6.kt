package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import android.view.View
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

internal class ActivitySingleWallpaperInitViewClosure1x1x6(
    private val item: ModelLatest.Data,
    private val wallpaper: ActivitySingleWallpaper
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Videos are first downloaded to the cache and the preview gets that callback value; other
        // types pass the image string straight through.
        if (item.type == "VIDEO") {
            wallpaper.downloadVideoToCache(item.image, wallpaper) {

                val bundle = Bundle()
                bundle.putString("image", it)
                Utils.startAct(wallpaper, ActivityPreviewVideo::class.java, bundle)

            }
        } else {
            val bundle = Bundle()
            bundle.putString("image", item.image)
            Utils.startAct(wallpaper, ActivityPreview::class.java, bundle)
        }

    }
}
