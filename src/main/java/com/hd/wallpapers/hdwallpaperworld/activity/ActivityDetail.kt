package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterDetailNative
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityDetailBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest

/**
 * Pages through the "item" list it is handed, which starts at the tapped wallpaper, so it opens on
 * index 0 ("position" is that wallpaper's index in the caller's list and is not needed here).
 * Every wallpaper shown counts a view.
 */
class ActivityDetail : BaseActivity<ActivityDetailBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = AdapterDetailNative(viewModel)
        binding.viewPager.adapter = adapter
        // The extra is required (!! throws without it), and it must be in place before the
        // callback below indexes adapter.data.
        adapter.setupData(intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Runs on every selection, so swiping back to a page counts it again.
                viewModel.addView(hashMapOf("id" to "${adapter.data[position].id}"))
            }
        })
        binding.buttonBack.setOnClickListener { finish() }
    }
}
