/*
 * Click listener that opens a full-screen preview of a wallpaper item, picking the video or image
 * preview screen by the item's type.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import android.view.View
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

internal class SingleWallpaperPreviewClickListener(
    private val item: ModelLatest.Data,
    private val activity: ActivitySingleWallpaper
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Only the exact type string "VIDEO" takes this path; anything else is treated as an
        // image.
        if (item.type == "VIDEO") {
            // The video is cached first, and the preview receives the value handed to the callback
            // rather than the remote URL.
            activity.downloadVideoToCache(item.image, activity) {

                val bundle = Bundle()
                bundle.putString("image", it)
                Utils.startAct(activity, ActivityPreviewVideo::class.java, bundle)

            }
        } else {
            val bundle = Bundle()
            bundle.putString("image", item.image)
            Utils.startAct(activity, ActivityPreview::class.java, bundle)
        }

    }
}
