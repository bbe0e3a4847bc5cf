package com.hd.wallpapers.hdwallpaperworld.adapter

import android.app.WallpaperManager
import android.content.Context
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.viewbinding.ViewBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.dialog.DialogProgress
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

/**
 * Sets the wallpaper: a GIF becomes the live wallpaper, a DOUBLE puts image on the home screen and
 * image2 on the lock screen, and any other type sets image on both as a still picture (for a
 * VIDEO, the frame Coil's video decoder gives; where none can be decoded, the error toast). The
 * page's binding is not needed.
 */
class DetailApplyClickListener(
    private val item: ModelLatest.Data,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") binding: ViewBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (item.type) {
            "GIF" -> Utils.setWallpaperAsGif(item.image, context)
            "DOUBLE" -> setStill(
                item.image to WallpaperManager.FLAG_SYSTEM,
                item.image2 to WallpaperManager.FLAG_LOCK
            )
            else -> setStill(item.image to (WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK))
        }
    }

    /** Loads each picture and sets it on its screens (WallpaperManager flags). */
    private fun setStill(vararg pictures: Pair<String, Int>) {
        // One dialog covers every picture of this click.
        val progress = DialogProgress(context)
        progress.show()
        // Counts the pictures not yet set; the dialog and success toast wait for the last one. A
        // DOUBLE goes 2, 1, 0.
        var left = pictures.size
        for ((url, which) in pictures) {
            val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .target(
                    onSuccess = { drawable ->
                        WallpaperManager.getInstance(context).setBitmap(drawable.toBitmap(), null, true, which)
                        if (--left == 0) {
                            progress.dismiss()
                            App.toast(context.getString(R.string.detail_wallpaper_set))
                        }
                    },
                    onError = {
                        progress.dismiss()
                        App.toast(context.getString(R.string.something_error))
                    }
                )
                .build()
            // Enqueued, so onClick returns at once; Coil calls the targets on the main thread.
            context.imageLoader.enqueue(request)
        }
    }
}
