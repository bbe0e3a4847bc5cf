package com.hd.wallpapers.hdwallpaperworld.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.hd.wallpapers.hdwallpaperworld.activity.ActivitySearch
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

/**
 * Searches the wallpaper's hashtag; tags is a comma-separated list and the search takes one, so
 * the first is used.
 */
class DetailHashtagClickListener(
    private val item: ModelLatest.Data,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle().apply {
            // split always gives at least one part, so first() can't throw; empty tags send "",
            // and the search then asks nothing.
            putString(ActivitySearch.HASHTAG, item.tags.split(",").first().trim())
        }
        Utils.startAct(context, ActivitySearch::class.java, bundle)
    }
}
