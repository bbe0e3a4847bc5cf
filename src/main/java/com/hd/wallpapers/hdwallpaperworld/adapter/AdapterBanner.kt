/*
 * Renders banner rows. Each row shows the adapter's constructor title and an image that Coil loads
 * from a URL picked by the item's type. Any tap opens ActivityWallpaperList2 with the same
 * HOME_BANNER marker, so the next screen gets no per-item data.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.hd.wallpapers.hdwallpaperworld.Config
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityWallpaperList2
import com.hd.wallpapers.hdwallpaperworld.base.BaseRVAdapter
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemBannerBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

/**
 * Every row shows this same title.
 */
class AdapterBanner(val title: String) : BaseRVAdapter<ModelLatest.Data, ItemBannerBinding>() {
    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemBannerBinding> {
        return BaseViewHolder(ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun convert(binding: ItemBannerBinding, item: ModelLatest.Data, position: Int) {
        binding.title.text = title

        // Animated banners point at the media host; other types use a scaled thumbnail
        val imageUrl = when (item.type) {
            "DOUBLE" -> item.image_gif.replace("localhost", context.getString(R.string.media_host))
            else -> Utils.generateThumbnail(item.image,200)
        }

        binding.image.load(imageUrl)
        // The handler ignores both item and position, so only the enum name under the "DATA" key
        // reaches the next screen.
        binding.root.setOnClickListener {
            val bundle = Bundle().apply {
                putString("DATA", Config.HOME_BANNER.name)
            }
            Utils.startAct(context, ActivityWallpaperList2::class.java, bundle)
        }
    }

}
