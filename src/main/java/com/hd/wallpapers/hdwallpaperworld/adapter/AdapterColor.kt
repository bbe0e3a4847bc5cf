/*
 * Shows colour rows labelled with the colour name, with the item's colour made partly transparent
 * as the card background. Taps pass the ModelColor to the callback registered by setClickListener.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hd.wallpapers.hdwallpaperworld.base.BaseRVAdapter
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemColorBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor

class AdapterColor: BaseRVAdapter<ModelColor, ItemColorBinding>() {
    /**
     * Assign this through setClickListener before any tap, or the click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAction: ((ModelColor) -> Unit)

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemColorBinding> {
        val binding = ItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolder(binding)
    }

    override fun convert(binding: ItemColorBinding, item: ModelColor, position: Int) {
        binding.color.text = item.name
        // Prefix an alpha of 0x90 to the item's RGB color
        val color = "#90" + item.color.replace("#","")
        binding.backround.setCardBackgroundColor(Color.parseColor(color))

        binding.root.setOnClickListener {
            mAction.invoke(item)
        }
    }

    fun setClickListener(action: (ModelColor) -> Unit) {
        this.mAction = action
    }
}
