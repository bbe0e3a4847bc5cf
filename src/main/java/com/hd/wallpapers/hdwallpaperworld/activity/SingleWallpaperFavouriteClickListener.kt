/*
 * Click listener that hands its wallpaper item to the owning activity's setFavourite.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.view.View
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest

internal class SingleWallpaperFavouriteClickListener(private val activity: ActivitySingleWallpaper, private val item: ModelLatest.Data) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setFavourite(item)
    }
}
