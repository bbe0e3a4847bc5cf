/*
 * Builds the main screen: the dashboard fragment goes into the container, and the drawer's
 * two-column grid is filled with categories fetched by RetrofitManager. Tapping a category starts
 * ListActivity with the category's id under the "ting" extra.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.hd.wallpapers.hdwallpaperworld.ListActivity
import com.hd.wallpapers.hdwallpaperworld.RetrofitManager
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterCategories
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityMain2Binding
import com.hd.wallpapers.hdwallpaperworld.fragment.FragmentDashboard2

/**
 * Main screen: the dashboard, with a drawer that lists the categories; a tapped category opens
 * its images.
 */
class MainActivity2 : BaseActivity<ActivityMain2Binding>() {

    private val adapterCategories = AdapterCategories()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // replace rather than add, so a recreated activity still ends with a single dashboard in
        // the container.
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, FragmentDashboard2())
            .commit()
        binding.recyclerViewCategories.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerViewCategories.adapter = adapterCategories
        adapterCategories.setClickListener {
            startActivity(Intent(this, ListActivity::class.java).putExtra("ting", it.id))
        }
        RetrofitManager.getCategories { categories ->
            categories?.let { adapterCategories.setupData(it) }
        }
    }
}
