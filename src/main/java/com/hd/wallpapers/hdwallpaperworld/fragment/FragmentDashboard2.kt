/*
 * Builds a home dashboard with three parts: a horizontal strip of colors, a banner pager, and a
 * vertical list of sections, each holding its own horizontal row of wallpapers. Colors and home
 * sections come from the view model's LiveData. When the home data succeeds, the section whose
 * name matches the banner config is moved into the pager and the rest go to the outer adapter.
 * Taps on settings, search, a color or "view all" first try an "inst_set" interstitial, and
 * onAction opens the screen once the ad closes or fails to show.
 */
package com.hd.wallpapers.hdwallpaperworld.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.request.videoFrameMillis
import com.hd.wallpapers.hdwallpaperworld.Config
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityByColor
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityDetail
import com.hd.wallpapers.hdwallpaperworld.activity.ActivitySearch
import com.hd.wallpapers.hdwallpaperworld.activity.ActivitySettings
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityWallpaperList2
import com.hd.wallpapers.hdwallpaperworld.ad.MyAdWrapper
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterBanner
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterColor
import com.hd.wallpapers.hdwallpaperworld.base.BaseFragment
import com.hd.wallpapers.hdwallpaperworld.base.BaseRVAdapter
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.FragmentDashboard2Binding
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDashboardBinding
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemWallpaperHorizontalBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelHome
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.network.Status
import com.hd.wallpapers.hdwallpaperworld.utils.Utils
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError

class FragmentDashboard2 : BaseFragment<FragmentDashboard2Binding>() {

    /**
     * Created with the fragment, so it is attached to the outer list before any data arrives;
     * getHome's callback fills it later.
     */
    val adapterDashboard2 = AdapterDashboard2()
    /**
     * Assigned only in setupBanner, which builds a new adapter each time a banner section arrives.
     */
    private lateinit var adapterFeatured: AdapterBanner

    /**
     * Order here is the list and adapter first, then the color request, ad preloading and the home
     * request, with click listeners attached last.
     */
    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapterDashboard2
        getColor()
        loadAd()
        // The callback receives the home sections after the banner section has been removed from
        // them.
        getHome { result ->
            adapterDashboard2.setupData(result)
        }
        // Settings and search map to action types 0 and 1 in onAction.
        binding.buttonSettings.setOnClickListener {
            showAd(0)
        }
        binding.buttonSearch.setOnClickListener {
            showAd(1)
        }
        binding.swipeRefresh.setOnRefreshListener {
            // adapterFeatured is only assigned once a banner section has arrived.
            if (::adapterFeatured.isInitialized) adapterFeatured.clearData()
            // Both adapters are emptied before the new request, so the refreshed results arrive
            // into empty lists.
            adapterDashboard2.clearData()
            // getHome observes a new LiveData, so each refresh fetches the home data again.
            getHome { result ->
                adapterDashboard2.setupData(result)
            }
            // As in the wallpaper lists, the loading dialog shows the progress, not the spinner.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun getColor() {
        // Observed with the fragment as lifecycle owner. Each SUCCESS builds a fresh AdapterColor
        // and horizontal layout manager. SUCCESS here does not dismiss the shared loading dialog;
        // the home request's result or an ERROR closes it.
        viewModel.getColor().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val adapterColor = AdapterColor()
                    binding.recyclerViewColor.layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    binding.recyclerViewColor.adapter = adapterColor
                    // The !! relies on SUCCESS always carrying data.
                    adapterColor.setupData(resource.data!!)
                    adapterColor.setClickListener {
                        // Type 3 opens the color screen with the tapped color.
                        showAd(3, modelColor = it)
                    }
                }
                Status.LOADING -> loading.show()
                Status.ERROR -> loading.dismiss()
            }
        }
    }

    private fun getHome(callback: (ArrayList<ModelHome>) -> Unit) {
        viewModel.getHome().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // The banner section goes to the pager and is taken out of the list
                    for (i in 0 until resource.data!!.size) {
                        if (resource.data!![i].name == Config.HOME_BANNER.name) {
                            // The banner title comes from the section name through getTitle, so a
                            // name outside its list gives an empty title.
                            setupBanner(resource.data!![i].data, getTitle(resource.data!![i]))
                            resource.data!!.removeAt(i)
                            break
                        }
                    }
                    // The resource's own list is passed on, with the banner already removed from
                    // it.
                    callback(resource.data!!)
                    loading.dismiss()
                }
                Status.LOADING -> {
                    loading.show()
                }
                Status.ERROR -> {
                    loading.dismiss()
                }
            }
        }
    }

    private fun setupBanner(arrayBanner: ArrayList<ModelLatest.Data>, title: String) {
        adapterFeatured = AdapterBanner(title)
        binding.viewPager.adapter = adapterFeatured
        binding.viewPager.clipToPadding = false
        binding.viewPager.clipChildren = false
        // Neighbouring pages stay bound so they can show through the padding, which clipToPadding
        // and clipChildren set to false leave visible.
        binding.viewPager.offscreenPageLimit = 3
        // Child 0 of a ViewPager2 is its inner RecyclerView; turning off its overscroll removes
        // the edge glow.
        binding.viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        val compositePageTransformer = CompositePageTransformer()
        // Adds 5 pixels of margin between pages.
        compositePageTransformer.addTransformer(MarginPageTransformer(5))
        compositePageTransformer.addTransformer { page, position ->
            val r = 1 - kotlin.math.abs(position)
            page.scaleY = 0.85f + r * 0.15f
        }
        binding.viewPager.setPageTransformer(compositePageTransformer)
        binding.viewPagerIndicator.setViewPager(binding.viewPager)
        binding.viewPagerIndicator.setBackgroundColor(resources.getColor(R.color.black))
        // The indicator's observer is registered before the data is set, so it sees both the clear
        // and the new items.
        adapterFeatured.registerAdapterDataObserver(binding.viewPagerIndicator.adapterDataObserver)
        adapterFeatured.clearData()
        adapterFeatured.setupData(arrayBanner)
    }

    /**
     * Maps a section name to its display title; any name not listed gives an empty string.
     */
    private fun getTitle(item: ModelHome): String {
        return when (item.name) {
            "latest" -> getString(R.string.tab_latest2)
            "live" -> getString(R.string.tab_live2)
            "free" -> getString(R.string.tab_free2)
            "random" -> getString(R.string.tab_random2)
            "popular" -> getString(R.string.tab_popular2)
            "premium" -> getString(R.string.tab_premium2)
            "double" -> getString(R.string.tab_double)
            else -> ""
        }
    }

    private fun loadAd() {
        // Both keys are preloaded, but this fragment only ever shows "inst_set".
        MyAdWrapper.shared.loadAdIfNotCached(requireActivity(), "inst_set")
        MyAdWrapper.shared.loadAdIfNotCached(requireActivity(), "inst_back_home")
    }

    /**
     * type picks the destination in onAction; item is used only by type 2 and modelColor only by
     * type 3. The action runs on closed or showFailed, so navigation still happens when no ad can
     * be shown.
     */
    private fun showAd(type: Int, item: ModelHome? = null, modelColor: ModelColor? = null) {
        MyAdWrapper.shared.showAd(requireActivity(), "inst_set", object : MyAdWrapper.LolShowListener {
            override fun shown() {
                // After an ad is shown, the cache is refilled for the next tap.
                loadAd()
            }
            override fun closed() {
                onAction(type, item, modelColor)
            }
            override fun showFailed(error: LolShowError?) {
                onAction(type, item, modelColor)
            }
        })
    }

    /**
     * Used for wallpaper taps, where the caller opens the detail screen itself, so closed and
     * showFailed do nothing here.
     */
    private fun showAdDetail() {
        MyAdWrapper.shared.showAd(requireActivity(), "inst_set", object : MyAdWrapper.LolShowListener {
            override fun shown() {
                loadAd()
            }
            override fun closed() {
            }
            override fun showFailed(error: LolShowError?) {
            }
        })
    }

    /**
     * Type values other than 0 to 3 do nothing.
     */
    private fun onAction(type: Int, item: ModelHome?, modelColor: ModelColor?) {
        when (type) {
            0 -> {
                Utils.startAct(requireContext(), ActivitySettings::class.java)
            }
            1 -> {
                Utils.startAct(requireContext(), ActivitySearch::class.java)
            }
            2 -> {
                Bundle().apply {
                    // The list screen receives only the section name under "DATA"; a null item
                    // puts a null string.
                    putString("DATA", item?.name)
                    Utils.startAct(requireContext(), ActivityWallpaperList2::class.java, this)
                }
            }
            3 -> {
                Bundle().apply {
                    putSerializable("item", modelColor)
                    Utils.startAct(requireActivity(), ActivityByColor::class.java, this)
                }
            }
        }
    }

    /**
     * An inner class, so convert can reach the fragment's getTitle, showAd and requireContext.
     */
    inner class AdapterDashboard2 : BaseRVAdapter<ModelHome, ItemDashboardBinding>() {
        override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemDashboardBinding> {
            return BaseViewHolder(ItemDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun convert(binding: ItemDashboardBinding, item: ModelHome, position: Int) {
            // Banner sections are skipped, leaving a recycled row's views as they were last bound;
            // getHome already removes the banner before the list is filled.
            if (item.name != Config.HOME_BANNER.name) {
                binding.title.text = getTitle(item)
                // A new child adapter and layout manager are created on every bind, so a row's
                // scroll position starts over when it is rebound.
                val adapterWallpaperHorizontal = AdapterWallpaperHorizontal(item.data)
                binding.recyclerViewChild.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                binding.recyclerViewChild.adapter = adapterWallpaperHorizontal
                adapterWallpaperHorizontal.setupData(item.data)
                binding.viewAll.setOnClickListener {
                    showAd(2, item)
                }
            }
        }

        /**
         * arrayList holds the same items given to setupData, and the click handler reads and
         * changes it by position.
         */
        inner class AdapterWallpaperHorizontal(val arrayList: ArrayList<ModelLatest.Data>) :
            BaseRVAdapter<ModelLatest.Data, ItemWallpaperHorizontalBinding>() {
            override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperHorizontalBinding> {
                return BaseViewHolder(ItemWallpaperHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun convert(binding: ItemWallpaperHorizontalBinding, item: ModelLatest.Data, position: Int) {
                val context = binding.root.context
                val thumbnail =
                    if (item.type == "DOUBLE") {
                        item.image_gif.replace("localhost", getString(R.string.media_host))
                    } else {
                        Utils.generateThumbnail(item.image, 200)
                    }
                binding.wallpaperImage.let {
                    it.load(thumbnail) {
                        crossfade(false)
                        placeholder(R.drawable.placeholder)
                        // Takes the frame at 1 ms when the source is decoded as a video, so video
                        // wallpapers show a still frame.
                        videoFrameMillis(1)
                        // The shimmer is hidden on both success and error, so a failed load leaves
                        // only the placeholder.
                        listener(
                            onSuccess =  { _: ImageRequest, _: SuccessResult ->
                                binding.shimmerLayout.visibility = View.GONE
                                binding.shimmerLayout.stopShimmer()
                            },
                            onError = { _: ImageRequest, _: ErrorResult ->
                                binding.shimmerLayout.visibility = View.GONE
                                binding.shimmerLayout.stopShimmer()
                            }
                        )
                    }
                }
                binding.wallpaperView.text = item.view.toString()
                // Any premium value other than 0 shows the badge.
                binding.wallpaperPremium.visibility = if (item.premium == 0) View.GONE else View.VISIBLE
                // Only IMAGE hides the type card; any type other than VIDEO or GIF, unknown ones
                // included, is labelled as double.
                binding.cardType.visibility = if (item.type == "IMAGE") View.GONE else View.VISIBLE
                binding.wallpaperType.text =
                    when (item.type) {
                        "VIDEO" -> context.getString(R.string.type_video)
                        "GIF" -> context.getString(R.string.type_gif)
                        else -> context.getString(R.string.type_double)
                    }
                binding.root.setOnClickListener {
                    // The ad is requested but not awaited; the detail screen opens in the same
                    // click.
                    showAdDetail()
                    // The view count is raised in this list only, and the row is rebound to show
                    // the new number.
                    arrayList[position].view++
                    notifyItemChanged(position)
                    Bundle().apply {
                        // The detail screen gets a copy of the items from the tapped one to the
                        // end, so the tapped item is index 0 of that list, with position sent
                        // alongside. Example: tapping index 2 of 5 items sends items 2 to 4 and
                        // position 2.
                        val arrayData = ArrayList(arrayList.subList(position, arrayList.size))
                        putParcelableArrayList("item", arrayData)
                        putInt("position", position)
                        Utils.startAct(requireContext(), ActivityDetail::class.java, this)
                    }
                }
            }
        }
    }
}
