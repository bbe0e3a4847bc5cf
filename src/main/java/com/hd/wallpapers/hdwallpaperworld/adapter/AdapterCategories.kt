/*
 * Shows categories as rows with a cover image loaded by Coil and a name. A tapped row's Categories
 * item goes to the callback that the owner supplies through setClickListener.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.hd.wallpapers.hdwallpaperworld.Categories
import com.hd.wallpapers.hdwallpaperworld.base.BaseRVAdapter
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemCategoriesBinding

class AdapterCategories : BaseRVAdapter<Categories, ItemCategoriesBinding>() {
    /**
     * Set this through setClickListener before any row is tapped, because reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var mAction: ((Categories) -> Unit)
    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemCategoriesBinding> {
        val binding = ItemCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolder(binding)
    }

    override fun convert(binding: ItemCategoriesBinding, item: Categories, position: Int) {
        binding.categoriesImage.load(item.coverImageUrl)
        binding.categoriesName.text = item.name

        binding.root.setOnClickListener {
            mAction.invoke(item)
        }
    }

    /**
     * A later call replaces the earlier callback, since only one is held.
     */
    fun setClickListener(action: (Categories) -> Unit) {
        this.mAction = action
    }
}
