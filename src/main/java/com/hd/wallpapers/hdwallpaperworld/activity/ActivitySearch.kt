package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterLatest
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivitySearchBinding
import com.hd.wallpapers.hdwallpaperworld.network.Status

/**
 * Lists the wallpapers whose hashtags match the searched text, page by page; opened with a
 * HASHTAG extra it searches that at once.
 */
class ActivitySearch : BaseActivity<ActivitySearchBinding>() {

    companion object {
        const val HASHTAG = "hashtag"
    }

    private val adapterLatest = AdapterLatest()
    /**
     * Stops the scroll listener from asking for a page while one is pending; cleared on success or
     * error.
     */
    private var isLoading = false
    /**
     * Next page to ask for, counting from 1; it goes up only after a page arrives.
     */
    private var currentPage = 1
    /**
     * 0 until the first answer, so the scroll listener asks for nothing before any search.
     */
    private var lastPage = 0
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.buttonBack.setOnClickListener { finish() }
        val manager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapterLatest
        // Loads the next page once the last item is on screen, until last_page.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // After page 3 of 3, currentPage is 4, so more pages stop.
                if (!isLoading && currentPage <= lastPage &&
                    manager.findLastVisibleItemPosition() == manager.itemCount - 1) search(false)
            }
        })
        binding.searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = binding.searchText.text.toString().trim()
                search(true)
            }
            // Only the search action is consumed; other actions keep their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Refresh repeats the last search from page 1; the loading dialog shows the progress.
        binding.swipeRefresh.setOnRefreshListener {
            search(true)
            binding.swipeRefresh.isRefreshing = false
        }
        intent.getStringExtra(HASHTAG)?.let {
            binding.searchText.setText(it)
            query = it
            search(true)
        }
    }

    /**
     * first is true for a new search or a refresh, replacing the list; false appends the next
     * page. An empty query asks nothing.
     */
    private fun search(first: Boolean) {
        // Nothing is sent and isLoading stays as it was.
        if (query.isEmpty()) return
        // A new search starts over at page 1; lastPage is set again from its answer.
        if (first) currentPage = 1
        isLoading = true
        val params = hashMapOf("page" to "$currentPage", "hashtag" to query)
        // Each call adds an observer tied to this activity's lifecycle.
        viewModel.getSearch(params).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A SUCCESS answer must carry data; !! throws otherwise.
                    val page = it.data!!
                    lastPage = page.last_page
                    if (first) adapterLatest.setupData(page.data) else adapterLatest.addMoreData(page.data)
                    currentPage++
                    isLoading = false
                    loading.dismiss()
                }
                Status.LOADING -> loading.show()
                Status.ERROR -> {
                    isLoading = false
                    loading.dismiss()
                }
            }
        }
    }
}
