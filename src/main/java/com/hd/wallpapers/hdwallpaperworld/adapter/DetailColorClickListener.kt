/*
 * Turns a tap on the colour button into a by-colour listing: the wallpaper's colour is wrapped in
 * a ModelColor, put into a Bundle under "item", and ActivityByColor is started with it through
 * Utils.startAct.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityByColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

/**
 * Lists the wallpapers of this wallpaper's colour; the colour's hex string is also its title.
 */
class DetailColorClickListener(
    private val item: ModelLatest.Data,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle().apply {
            putSerializable("item", ModelColor(item.color, item.color))
        }
        Utils.startAct(context, ActivityByColor::class.java, bundle)
    }
}
