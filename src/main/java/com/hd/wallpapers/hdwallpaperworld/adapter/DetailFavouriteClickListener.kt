/*
 * Handles the detail favourite button: it sets the show-ad flag, then delegates to
 * AdapterDetailNative.setFavourite.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.view.View
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDetailBinding
import com.hd.wallpapers.hdwallpaperworld.utils.PrefsUtils

class DetailFavouriteClickListener(
    private val adapter: AdapterDetailNative,
    private val position: Int,
    private val binding: ItemDetailBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Đánh dấu flag hiển thị quảng cáo
        PrefsUtils.saveIsShowAd(true)
        // The position is fixed when the listener is built.
        adapter.setFavourite(position, binding)
    }
}
