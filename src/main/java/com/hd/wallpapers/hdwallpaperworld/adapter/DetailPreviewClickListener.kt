/*
 * Opens the full-screen preview for a detail item and chooses the screen by type. VIDEO items are
 * cached locally first and then shown in ActivityPreviewVideo. All other types go straight to
 * ActivityPreview with their URLs.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityPreview
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityPreviewVideo
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDetailBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

class DetailPreviewClickListener(
    private val item: ModelLatest.Data,
    private val context: Context,
    private val binding: ItemDetailBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (item.type == "VIDEO") {
            App.log(item.image)
            // The activity starts only from the callback, once the download reports a local path.
            // That path, not the remote URL, goes under "image".
            Utils.downloadVideoToCache(item.image, context, binding) { videoPath ->
                val bundle = Bundle().apply {
                    putString("image", videoPath)
                }
                Utils.startAct(context, ActivityPreviewVideo::class.java, bundle)
            }
        } else {
            val bundle = Bundle().apply {
                putString("image", item.image)
                // Non-video items send both image URLs and the raw type string.
                putString("image2", item.image2)
                putString("imageType", item.type)
            }
            Utils.startAct(context, ActivityPreview::class.java, bundle)
        }
    }
}
