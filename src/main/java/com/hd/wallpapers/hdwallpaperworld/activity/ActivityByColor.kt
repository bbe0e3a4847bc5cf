/*
 * Lists wallpapers of one colour, given as a serialized ModelColor extra, in a three-column grid
 * that loads more pages as the user scrolls to the end. setupData asks getData for the page in
 * currentPage and stores last_page from the reply. It then replaces or appends the adapter's data
 * and moves on to the next page. isLoading keeps a scroll from requesting a page while another is
 * in flight, and canLoad stops paging once currentPage passes lastPage.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.ad.MyAdWrapper
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterLatest
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityWallpaperListBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.network.Status
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import java.util.HashMap

class ActivityByColor : BaseActivity<ActivityWallpaperListBinding>() {
    private val adapterLatest = AdapterLatest()
    private var isLoading = false
    private var currentPage = 1
    /**
     * Stays 0 until the first reply arrives; setupData overwrites it before calling canLoad, so
     * this value never blocks the first page.
     */
    private var lastPage = 0
    private lateinit var item: ModelColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one of another type, makes this cast throw.
        item = intent.getSerializableExtra("item") as ModelColor
        setupRecyclerView()
        loadAd()
        binding.toolbarTitle.text = item.name
        binding.toolbarBack.setOnClickListener { onBackPressed() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showAd() {
        MyAdWrapper.shared.showAd(this, "inst_back_home", object : MyAdWrapper.LolShowListener {
            override fun showFailed(error: LolShowError?) {
                finish()
            }
            override fun shown() {
                loadAd()

            }
            override fun closed() {
                finish()
            }

        })
    }

    private fun loadAd() {
        MyAdWrapper.shared.loadAdIfNotCached(this, "inst_set")
        MyAdWrapper.shared.loadAdIfNotCached(this, "inst_back_home")
    }


    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = binding.recyclerView
        val manager =  GridLayoutManager(this, 3)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapterLatest
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the last item is fully visible
                if (
                    (manager.itemCount - 1) == manager.findLastCompletelyVisibleItemPosition()) {
                    if (canLoad() && !isLoading)
                        setupData(false)
                }
            }
        })
        setupData()
    }

    /**
     * Example with last_page 3: pages 1, 2 and 3 are shown and currentPage ends at 4, after which
     * canLoad is false and scrolling requests nothing more.
     */
    fun setupData(first: Boolean = true) {
        // Cleared after a page is accepted or fails; if a response arrives with currentPage beyond
        // last_page it stays true and paging stops.
        isLoading = true
        getData {
            lastPage = it.last_page
            if (canLoad()) {
                // The first call replaces the adapter's list; later calls from scrolling append to
                // it.
                if (first) {
                    adapterLatest.setupData(it.data)
                } else {
                    adapterLatest.addMoreData(it.data)
                }
                currentPage += 1
                isLoading = false
            }
        }
    }

    private fun getData(callback: (ModelLatest) -> Unit) {
        val params = HashMap<String, String>()
        // Both values are sent as strings; page is the 1-based number that setupData advances
        // after each accepted reply.
        params["page"] = "$currentPage"
        params["color"] = "${item.color}"
        App.log("${item.color}")
        viewModel.getByColor(params).observe(this, {
            when (it.status) {
                Status.SUCCESS -> {
                    // A SUCCESS with null data throws here.
                    callback.invoke(it.data!!)
                    loading.dismiss()
                    setLoading(false)
                }
                Status.LOADING -> setLoading(true)
                Status.ERROR -> {
                    // A failed page may be asked for again by the next scroll.
                    isLoading = false
                    setLoading(false)
                }
            }
        })
    }

    fun canLoad(): Boolean {
        return currentPage <= lastPage
    }

    private fun setLoading(show: Boolean) {

    }
}
