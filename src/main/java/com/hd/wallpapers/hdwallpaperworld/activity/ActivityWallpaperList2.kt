/*
 * Shows a two-column grid of wallpapers for one category, picked by the DATA intent extra, and
 * fetches them page by page. onCreate preloads ads, builds the grid (which starts the first
 * fetch), then sets the title and the swipe-refresh handler. setupData marks a fetch as running
 * and asks getData for currentPage; getData picks the view-model call for the category and, on
 * success, hands the page model back so setupData can store last_page, replace or append rows and
 * advance currentPage. The scroll listener, the refresh handler and the fetch callbacks all share
 * isLoading, currentPage and lastPage, and canLoad compares the two page counters.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.ad.MyAdWrapper
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterLatest
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityWallpaperListBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.network.Status
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import java.util.HashMap

class ActivityWallpaperList2 : BaseActivity<ActivityWallpaperListBinding>() {

    companion object {
        /**
         * Intent extra key whose string value ("latest", "random", "popular", "premium", "free",
         * "live" or "double") picks both the title in getTitle and the request in getData.
         */
        const val DATA = "DATA"
    }

    private val adapterLatest = AdapterLatest()
    /**
     * True from the moment setupData starts a request until a success that is applied or an error;
     * while true, scrolling starts no new request.
     */
    private var isLoading = false
    /**
     * Page to request next; starts at 1 and goes up by one after each page that is applied.
     */
    private var currentPage = 1
    /**
     * Last page reported by the server; 0 until the first response, so canLoad is false and
     * scrolling cannot fetch before page 1 arrives.
     */
    private var lastPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadAd()
        setupRecyclerView()
        binding.apply {
            // The !! throws if the activity is started without the DATA extra; an unknown value
            // gives an empty title and no request at all.
            toolbarTitle.text = getTitle(intent.getStringExtra(DATA)!!)
            toolbarBack.setOnClickListener { onBackPressed() }

            // Refresh empties the grid, resets both counters and reloads page 1 with first = true,
            // so the adapter gets a replacement list rather than an append.
            swipeRefresh.setOnRefreshListener {
                adapterLatest.clearData()
                currentPage = 1
                lastPage = 0
                setupData()
                // The swipe spinner is hidden at once; progress for the new request is shown by
                // the loading dialog through setLoading instead.
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Maps a DATA value to its toolbar title string; any value not listed gives "".
     */
    private fun getTitle(adapterId: String): String {
        return when (adapterId) {
            "latest" -> {
                getString(R.string.tab_latest2)
            }
            "random" -> {
                getString(R.string.tab_random2)
            }
            "popular" -> {
                getString(R.string.tab_popular2)
            }
            "premium" -> {
                getString(R.string.tab_premium2)
            }
            "free" -> {
                getString(R.string.tab_free2)
            }
            "live" -> {
                getString(R.string.tab_live2)
            }
            "double" -> {
                getString(R.string.tab_double)
            }
            else -> {
                ""
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item closes the activity, but the event is still passed to super, and that
        // return value is what gets returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupRecyclerView() {
        val recycler = binding.recyclerView
        recycler.apply {
            // The grid is filled and emptied through the adapter, so the RecyclerView's own size
            // is declared fixed.
            setHasFixedSize(true)

            val layoutManager = GridLayoutManager(this@ActivityWallpaperList2, 2)
            this.layoutManager = layoutManager

            adapter = adapterLatest

            // Loads the next page once the end of the list is reached
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // childCount is the number of item views now laid out, not the adapter size;
                    // itemCount is the adapter size.
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // isLoading blocks repeat requests from rapid scroll events until the current
                    // page's success or error callback clears it.
                    if (!isLoading && canLoad()) {
                        // Fires when the last item is on screen. Example: 6 visible from position
                        // 14 with 20 items gives 14 + 6 >= 20, so the next page loads. The >= 0
                        // check skips the -1 that findFirstVisibleItemPosition returns when
                        // nothing is laid out.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                            setupData(false)
                        }
                    }
                }
            })
        }
        // Requests page 1 only after the adapter and scroll listener are attached, so the first
        // rows have a grid to land in.
        setupData()
    }

    /**
     * first = true replaces the adapter's rows (first load or refresh); false appends them (scroll
     * paging). It does not check canLoad itself, because lastPage is still 0 before the first
     * response.
     */
    fun setupData(first: Boolean = true) {
        isLoading = true
        getData {
            lastPage = it.last_page
            // The page is applied only while currentPage is within last_page. Example with
            // last_page = 3: pages 1, 2 and 3 move currentPage to 2, 3 and 4, and after that
            // canLoad (4 <= 3) is false, so scrolling stops asking.
            if (canLoad()) {
                if (first) {
                    adapterLatest.setupData(it.data)
                } else {
                    adapterLatest.addMoreData(it.data)
                }
                currentPage++
                isLoading = false
            }
        }
    }

    /**
     * Builds the request from currentPage as it is at call time, so the counter must not change
     * between setupData and this call.
     */
    private fun getData(callBack: (ModelLatest) -> Unit) {
        val query = HashMap<String, String>()
        query["page"] = currentPage.toString()

        // Each call observes a new result with the activity as lifecycle owner; the SUCCESS branch
        // passes the page model to callBack, which is where setupData updates the paging state.
        when (intent.getStringExtra(DATA)) {
            "double" -> {
                viewModel.getDouble(query).observe(this, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            // SUCCESS is taken to carry a page; the !! throws if its data is null.
                            callBack(it.data!!)
                            loading.dismiss()
                            setLoading(false)
                        }
                        Status.LOADING -> {
                            setLoading(true)
                        }
                        // On error isLoading is reset, so the next scroll asks for this page
                        // again; a swipe refresh starts paging again from page 1.
                        Status.ERROR -> {
                            isLoading = false
                            setLoading(false)
                        }
                    }
                })
            }
            "latest" -> {
                viewModel.getLatest(query).observe(this, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callBack(it.data!!)
                            loading.dismiss()
                            setLoading(false)
                        }
                        Status.LOADING -> {
                            setLoading(true)
                        }
                        Status.ERROR -> {
                            isLoading = false
                            setLoading(false)
                        }
                    }
                })
            }
            "random" -> {
                viewModel.getRandom(query).observe(this, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callBack(it.data!!)
                            loading.dismiss()
                            setLoading(false)
                        }
                        Status.LOADING -> {
                            setLoading(true)
                        }
                        Status.ERROR -> {
                            isLoading = false
                            setLoading(false)
                        }
                    }
                })
            }
            "popular" -> {
                viewModel.getPopular(query).observe(this, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callBack(it.data!!)
                            loading.dismiss()
                            setLoading(false)
                        }
                        Status.LOADING -> {
                            setLoading(true)
                        }
                        Status.ERROR -> {
                            isLoading = false
                            setLoading(false)
                        }
                    }
                })
            }
            "premium" -> {
                // Premium and free share getPremiumOrFree and differ only by this id value: "1"
                // for the premium list and "0", below, for the free list.
                query["id"] = "1"
                viewModel.getPremiumOrFree(query).observe(this, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callBack(it.data!!)
                            loading.dismiss()
                            setLoading(false)
                        }
                        Status.LOADING -> {
                            setLoading(true)
                        }
                        Status.ERROR -> {
                            isLoading = false
                            setLoading(false)
                        }
                    }
                })
            }
            "free" -> {
                query["id"] = "0"
                viewModel.getPremiumOrFree(query).observe(this, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callBack(it.data!!)
                            loading.dismiss()
                            setLoading(false)
                        }
                        Status.LOADING -> {
                            setLoading(true)
                        }
                        Status.ERROR -> {
                            isLoading = false
                            setLoading(false)
                        }
                    }
                })
            }
            "live" -> {
                viewModel.getLive(query).observe(this, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callBack(it.data!!)
                            loading.dismiss()
                            setLoading(false)
                        }
                        Status.LOADING -> {
                            setLoading(true)
                        }
                        Status.ERROR -> {
                            isLoading = false
                            setLoading(false)
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows or hides the shared loading dialog that BaseActivity provides; it is driven by the
     * LOADING, SUCCESS and ERROR states of every request.
     */
    private fun setLoading(show: Boolean) {
        if (show) {
            loading.show()
        } else {
            loading.dismiss()
        }
    }

    /**
     * True while the next page number has not passed the last page reported by the server.
     */
    fun canLoad(): Boolean {
        return currentPage <= lastPage
    }

    /**
     * Asks the shared ad wrapper to preload the two placement keys unless they are already cached;
     * it runs again after an ad has been shown so the next one is ready.
     */
    private fun loadAd() {
        MyAdWrapper.shared.apply {
            loadAdIfNotCached(this@ActivityWallpaperList2, "inst_set")

            loadAdIfNotCached(this@ActivityWallpaperList2, "inst_back_home")
        }
    }

    /**
     * Shows the "inst_back_home" placement. The activity finishes when that ad is closed or fails
     * to show, so leaving the screen waits for the ad to end; once shown, ads are loaded again.
     */
    private fun showAd() {
        MyAdWrapper.shared.showAd(
            this,
            "inst_back_home",
            object : MyAdWrapper.LolShowListener {
                override fun shown() {
                    loadAd()
                }

                override fun showFailed(error: LolShowError?) {
                    finish()
                }

                override fun closed() {
                    finish()
                }
            }
        )
    }
}
