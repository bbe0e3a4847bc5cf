/*
 * Base for RecyclerView adapters over a list of items: subclasses make the binding in viewHolder
 * and fill it in convert, and this class routes each bind to convert with the item at that
 * position. setupData and clearData redraw everything, while addMoreData announces only the
 * appended range, as the paging screens use.
 */
package com.hd.wallpapers.hdwallpaperworld.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Keeps its own copy of the items; context is the parent's, set when the first row is created.
 */
abstract class BaseRVAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<VB>>() {
    val data: MutableList<T> = ArrayList()
    lateinit var context: Context

    abstract fun viewHolder(parent: ViewGroup): BaseViewHolder<VB>

    abstract fun convert(binding: VB, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        context = parent.context
        return viewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        convert(holder.binding, data[position], position)
    }

    override fun getItemCount(): Int = data.size

    fun setupData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun addMoreData(list: List<T>) {
        val start = data.size
        data.addAll(list)
        // For example, 20 items plus 10 more announces positions 20 to 29.
        notifyItemRangeInserted(start, list.size)
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }
}
