/*
 * Shows a two-column grid of wallpapers for the category id passed in the "ting" extra, which is
 * fetched through RetrofitManager.getList. Tapping a wallpaper and tapping back both show an
 * interstitial ad first. When that ad closes or fails to show, onAction runs, and it either opens
 * WallpaperInfoActivity for the chosen url or finishes this screen. A null or empty result shows a
 * retry button that runs the same fetch again.
 */
package com.hd.wallpapers.hdwallpaperworld

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.hd.wallpapers.hdwallpaperworld.ad.INST_BACK_HOME
import com.hd.wallpapers.hdwallpaperworld.ad.INST_SET
import com.hd.wallpapers.hdwallpaperworld.ad.MyAdWrapper
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityListBinding
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError

class ListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityListBinding
    private lateinit var mAdapter: ListAdapter
    private var catid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both placements are requested before the list is built, so an ad may already be cached
        // when the user first taps.
        loadAd()
        init()
    }

    private fun init() {
        binding.btn.visibility = View.GONE
        // If the extra is missing, catid stays null, getData does nothing, and the grid stays
        // empty with no retry button.
        catid = intent.extras?.getString("ting")
        // The adapter passes the tapped item's url, and type 0 means open that wallpaper once the
        // ad finishes.
        mAdapter = ListAdapter(this) {
            showAd(INST_SET, 0, it)
        }
        getData()
        binding.btn.setOnClickListener {
            getData()
        }
        binding.imBack.setOnClickListener {
            showAd(INST_BACK_HOME, 1)
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = mAdapter
    }

    private fun getData() {
        catid?.let {
            RetrofitManager.getList(
                it
            ) { results ->
                if (!results.isNullOrEmpty()) {
                    binding.btn.visibility = View.GONE
                    mAdapter.setData(results)
                } else {
                    // A null or empty list counts as a failure, and the button lets the user call
                    // getData again with the same catid.
                    binding.btn.visibility = View.VISIBLE
                    Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun loadAd() {
        MyAdWrapper.shared.loadAdIfNotCached(this, INST_SET)
        MyAdWrapper.shared.loadAdIfNotCached(this, INST_BACK_HOME)
    }


    /**
     * closed and showFailed both call onAction, so navigation happens whether or not an ad
     * appears; shown only requests fresh ads for the next tap.
     */
    private fun showAd(place: String, type: Int, url: String? = null) {
        MyAdWrapper.shared.showAd(this, place, object : MyAdWrapper.LolShowListener {
            override fun showFailed(error: LolShowError?) {
                onAction(type, url)
            }

            override fun shown() {
                loadAd()
            }

            override fun closed() {
                onAction(type, url)
            }
        })
    }


    // type 0 opens the chosen wallpaper, type 1 leaves this screen
    private fun onAction(type: Int, url: String?) {
        // For example, a back tap gives type 1 and finishes; type 0 with a null url does nothing.
        when (type) {
            0 -> {
                if (url != null) {
                    val intent = Intent(this, WallpaperInfoActivity::class.java)
                    intent.putExtra("ting", url)
                    startActivity(intent)
                }
            }

            1 -> {
                finish()
            }
        }
    }
}
