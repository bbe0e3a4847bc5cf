/*
 * Holds a row's view binding; its root is the row's item view.
 */
package com.hd.wallpapers.hdwallpaperworld.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
