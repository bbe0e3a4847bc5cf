/*
 * Shows a category's images as rows: setData swaps in a new copy of the list and redraws every
 * row. Each bound row loads its image's full URL with Coil and passes that same URL to onClick
 * when tapped.
 */
package com.hd.wallpapers.hdwallpaperworld

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemListBinding

/**
 * A category's images; a tap hands on the image's full URL.
 */
class ListAdapter(private val context: Context, private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<BaseViewHolder<ItemListBinding>>() {

    private val data = ArrayList<Images>()

    fun setData(list: List<Images>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemListBinding> {
        return BaseViewHolder(ItemListBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemListBinding>, position: Int) {
        // Computed once per bind, so the loaded picture and the click hand on the same value.
        val url = data[position].imageUrl
        holder.binding.imWallpaper.load(url)
        holder.binding.root.setOnClickListener {
            onClick(url)
        }
    }

    override fun getItemCount(): Int = data.size
}
