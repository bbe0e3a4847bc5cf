/*
 * Loads and shows inner ads for one placement by walking the placement's configured priority
 * layers in order. load refreshes the AdConfig for the placement, and loadNext builds one loader
 * per layer, passing this dispatcher as its callback. onAdFail moves on to the next layer until
 * the list runs out, which reports INNER_ALL_FAIL. onAdLoaded either shows the ad at once, when
 * loadAd2Show was used, or caches it for showAd. Show and click callbacks update the per-type show
 * limits and may lay a covering view over the ad container.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context

import com.zenredex.apex.ok.google.adlibrary.async.Async
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitCounter
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerLoadAdapter
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.CoverViewUtil

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * 内部广告调度
 */
class LOLAdsInnerDispatcher(context: Context, innerAdapter: AdInnerLoadAdapter) :
    BaseAdCallback {

    /**
     * Only loadAd2Show sets this, and nothing resets it, so once it is true every later successful
     * load is shown immediately instead of cached.
     */
    private var isLoad2Show = false

    private var mInnerLoadAdapter: AdInnerLoadAdapter
    private var mInnerShowAdapter: AdInnerShowAdapter? = null

    private var mLoadListener: AdLoadListener? = null
    private var mShowListener: AdShowListener? = null

    private var mConfig: AdConfig? = null
    private var mPriorList: List<AdType> = mutableListOf()
    /**
     * Index of the next layer to try. It is advanced before a loader starts, so a later onAdFail
     * resumes at the following layer.
     */
    private val mCurPriorIndex: AtomicInteger = AtomicInteger(0)
    /**
     * Set only when an ad loads while isLoad2Show is false; showAd and canShow read it.
     */
    private var adWrapper: AdWrapper? = null
    private var curAdLoader: BaseAdLoader? = null
    private var mPlace: String

    /**
     * Held weakly; each use checks get() and loadNext treats a cleared context as all layers
     * failed.
     */
    private val context: WeakReference<Context>

    init {
        this.context = WeakReference<Context>(context)
        mInnerLoadAdapter = innerAdapter
        mPlace = mInnerLoadAdapter.getPlace()
    }

    fun loadAd2Show(innerShowAdapter: AdInnerShowAdapter) {
        isLoad2Show = true
        mInnerShowAdapter = innerShowAdapter
        load()
    }

    /**
     * Restarts from the first layer, while loadAd keeps the current index and resumes after the
     * layers already tried.
     */
    fun reLoadAd() {
        mCurPriorIndex.set(0)
        load()
    }

    fun loadAd() {
        load()
    }

    fun addAdShowListener(listener: AdShowListener): LOLAdsInnerDispatcher {
        this.mShowListener = listener
        return this
    }

    fun addAdLoadListener(listener: AdLoadListener): LOLAdsInnerDispatcher {
        this.mLoadListener = listener
        return this
    }

    fun showAd(innerShowAdapter: AdInnerShowAdapter) {
        mInnerShowAdapter = innerShowAdapter
        // With nothing cached, this returns without calling any listener; the Boolean result of
        // show is dropped.
        val adWrapper = adWrapper ?: if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad("LOLAds-inner", mPlace, "show", "no ad show")
            return
        } else {
            return
        }
        show(adWrapper)
    }

    fun canShow(): Boolean {
        val adWrapper = adWrapper ?: return false
        return adWrapper.isValid
    }

    // 准备广告配置
    private fun updateConfig() {
        // When no config exists for the placement, the previous mConfig and mPriorList stay in
        // place, so an earlier config can still drive loading.
        AdConfigLoader.getConfig(mPlace)?.let {
            mConfig = it
            mPriorList = it.priorList
            if (AdFlow.ENABLE_LOG) {
                printPriorList(mPriorList)
            }
        }
    }

    private fun isPrepared(): Boolean {
        val hasAdaptiveConfig = mConfig?.hasConfig() ?: false
        if (!hasAdaptiveConfig) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad("LOLAds-inner", mPlace, "load", "hasConfig: $hasAdaptiveConfig")
            }
        }
        return hasAdaptiveConfig
    }

    /**
     * With the global ad switch off, this returns without notifying the load listener; an invalid
     * config reports INNER_ALL_FAIL instead.
     */
    private fun load() {
        if (!AdLimitConfig.getAdEnable()) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad("LOLAds-inner", mPlace, "load", "广告开关未打开，ad_enable为false")
            }
            return
        }
        updateConfig()
        if (isPrepared()) {
            loadNext()
        } else {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad("LOLAds-inner", mPlace, "load", "config not valid")
            }
            onAllFail()
        }
    }

    private fun loadNext() {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad("LOLAds-inner", mPlace, "load", "load next...")
        }
        // Stop conditions: for example, with three types in mPriorList and the index already at 3,
        // every layer has been tried and onAllFail fires.
        if (mPriorList.isEmpty() || mCurPriorIndex.get() >= mPriorList.size || mConfig == null || null == context.get()) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad("LOLAds-inner", mPlace, "load", "all inner load failed")
            }
            onAllFail()
            return
        }
        // 当前层级无配置时跳到下一层
        val layer = mConfig!!.getLayer(mCurPriorIndex.get()) ?: run {
            mCurPriorIndex.getAndIncrement()
            loadNext()
            return
        }
        // Example: at index 0 this loads layer 0 and leaves the index at 1, so a failure callback
        // continues with layer 1.
        mCurPriorIndex.getAndIncrement()
        val adType = layer.adType
        // A type that has reached its show limit for this placement is skipped without creating a
        // loader.
        if (AdLimitCounter.overLimit(mPlace, adType)) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(mPlace, adType, "load", "id = " + layer.adId + " is overLimit")
            }
            loadNext()
            return
        }

        val adId = layer.adId
        // Only these four types get a loader; any other type falls through to the next layer.
        when (adType) {
            AdType.ADMOB_NATIVE -> {
                curAdLoader = AdmobNativeAdLoader(context.get()!!, mPlace, adId)
            }

            AdType.ADMOB_BANNER -> {
                curAdLoader =
                    AdmobBannerAdLoader(context.get()!!, mPlace, adId, mInnerLoadAdapter.getAdmobBannerSize())
            }

            AdType.MAX_NATIVE -> {
                curAdLoader = MaxNativeAdLoader(context.get()!!, mPlace, adId, mInnerLoadAdapter)
            }


            AdType.MAX_BANNER -> {
                curAdLoader =
                    MaxBannerAdLoader(context.get()!!, mPlace, adId, mInnerLoadAdapter.getMaxBannerSize())
            }

            else -> {
                loadNext()
                return
            }
        }
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, adType, "load", "loadNext: id = $adId")
        }
        // Passing this dispatcher as the callback means the result arrives through onAdLoaded or
        // onAdFail.
        curAdLoader?.apply {
            load(this@LOLAdsInnerDispatcher)
        }
    }

    private fun onAllFail() {
        val loadError = LolLoadError.build(LolLoadError.INNER_ALL_FAIL)
        mLoadListener?.onAdLoadFailed(loadError)
    }

    /**
     * The load listener hears of success before the ad is shown or cached.
     */
    override fun onAdLoaded(adWrapper: AdWrapper) {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, adWrapper.adType, "load", "is loaded")
        }
        mLoadListener?.onAdLoaded()
        if (isLoad2Show) {
            show(adWrapper)
        } else {
            this.adWrapper = adWrapper
        }
    }

    /**
     * Returns false when there is no show adapter, or when a native type lacks its context or
     * config. Otherwise it returns true, even for an unsupported type where nothing was shown.
     */
    private fun show(adWrapper: AdWrapper): Boolean {
        if (mInnerShowAdapter == null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad("LOLAds-inner", mPlace, "show", "show failed no container")
            }
            return false
        }
        val adType = adWrapper.adType
        when (adType) {
            AdType.ADMOB_NATIVE -> {
                if (null == context.get() || mConfig == null) {
                    return false
                }
                AdmobNativeAdShower.show(
                    context.get()!!, mInnerLoadAdapter, mInnerShowAdapter!!, adWrapper, mConfig!!.getClickableZone(
                        adType.toString()
                    )
                )
            }

            AdType.ADMOB_BANNER -> {
                AdmobBannerAdShower.show(mInnerShowAdapter!!, adWrapper)
            }

            AdType.MAX_NATIVE -> {
                if (null == context.get() || mConfig == null) {
                    return false
                }
                // Only the MAX native shower receives this dispatcher, so its show, click and
                // close events can come back through these overrides.
                MaxNativeAdShower.show(
                    mInnerShowAdapter!!, adWrapper, mConfig!!.getClickableZone(
                        adType.toString()
                    ), this
                )
            }

            AdType.MAX_BANNER -> {
                MaxBannerAdShower.show(mInnerShowAdapter!!, adWrapper)
            }

            else -> {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adType, "show", "current place has no ads of specified type")
                }
            }
        }
        return true
    }

    /**
     * When a loader exists, each single-layer failure goes to the load listener before the next
     * layer is tried. A listener can therefore get several onAdLoadFailed calls, ending with
     * INNER_ALL_FAIL.
     */
    override fun onAdFail(errorObj: LolLoadError?) {
        curAdLoader?.let {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(mPlace, it.adType(), "load", "is load failed")
            }
            mLoadListener?.onAdLoadFailed(errorObj)
        }
        loadNext()
    }

    /**
     * Each show counts toward the per-type limit that loadNext checks through
     * AdLimitCounter.overLimit.
     */
    override fun onAdShow(adType: AdType) {
        mShowListener?.onAdShown()
        AdLimitCounter.onAdShow(mPlace, adType)
        tryBlockQuickClickEvent(adType)
    }

    override fun onAdClosed() {
        mShowListener?.onAdClosed()
    }

    /**
     * The after-click action is looked up by the type of the current loader, which may differ from
     * the shown ad if another load has started since.
     */
    override fun onAdClicked() {
        mShowListener?.onAdClicked()
        curAdLoader?.let {
            val adType = it.adType()
            mConfig?.let {
                val afterClick = it.getAfterClick(adType)
                if (afterClick == AdConfig.AfterClick.NEXT) {
                    // NEXT wraps an exhausted index back to 0, so a click always starts another
                    // load.
                    if (mCurPriorIndex.get() >= mPriorList.size) {
                        mCurPriorIndex.set(0)
                    }
                    loadNext()
                } else if (afterClick == AdConfig.AfterClick.COVER) {
                    // COVER covers the ad container for 3600000 ms, which is one hour.
                    tryShowCover(3600000L)
                }
                AdLogger.log4Ad(mPlace, adType, "show", "afterClick: $afterClick")
            }
        }
    }

    /**
     * Covers the container just after a show so that early taps are blocked, for as long as the
     * type's BlockCover gives.
     */
    private fun tryBlockQuickClickEvent(adType: AdType) {
        if (null == context.get()) {
            return
        }
        mConfig ?: return
        Async.runOnUiThread {
            val blockConfigs: Map<String, AdConfig.BlockCover> = mConfig!!.blockConfigs
            // Block settings are keyed by the ad type's string form; a missing entry or
            // needBlock() being false leaves the time at 0, and no cover is shown.
            val blockConfig: AdConfig.BlockCover? = if (blockConfigs.isNotEmpty()) blockConfigs[adType.toString()] else null
            var blockQuickClickTime: Long = 0L
            blockConfig?.apply {
                if (needBlock()) {
                    // Example: a BlockCover whose delay is 800 and whose needBlock() returns true
                    // yields an 800 ms cover.
                    blockQuickClickTime = delay.toLong()
                }
            }
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(mPlace, adType, "show", "blockQuickClickTime->$blockQuickClickTime")
            }
            // With no show adapter there is no container to cover, so the posted block ends here.
            val innerShowAdapter = mInnerShowAdapter ?: return@runOnUiThread
            if (blockQuickClickTime > 0) {
                CoverViewUtil.showCoveringView(
                    context.get()!!, innerShowAdapter.getAdContainer(), blockQuickClickTime
                )
            }
        }
    }

    /**
     * Needs a live context, a config and a show adapter; if any is missing, no cover is shown.
     */
    private fun tryShowCover(blockQuickClickTime: Long) {
        if (null == context.get() || mConfig == null) {
            return
        }
        val innerShowAdapter = mInnerShowAdapter ?: return
        CoverViewUtil.showCoveringView(
            context.get()!!, innerShowAdapter.getAdContainer(), blockQuickClickTime
        )
    }

    override fun onReward() {
        mShowListener?.onAdRewarded()
    }

    /**
     * Only for logging: the list is printed as type names separated by spaces.
     */
    private fun printPriorList(priorList: List<AdType>) {
        if (!AdFlow.ENABLE_LOG) {
            return
        }
        val sb = StringBuilder()
        priorList.forEach {
            sb.append(it.toString())
            sb.append(" ")
        }
        AdLogger.log4Ad("LOLAds-inner", mPlace, "load", "priorList: ${sb.toString()}")
    }
}
