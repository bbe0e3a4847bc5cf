/*
 * Loads one interstitial or app-open ad for a single placement by walking an ordered waterfall of
 * AdMob and AppLovin MAX layers until one loads. Each loaded ad goes into InstAdCacheManager under
 * the placement. loadAd checks the global switch and the config, then either runs the waterfall
 * once or posts a periodic message that restarts it from the first layer every cycleInterval.
 * loadNext advances a shared index, skips layers that are missing or over their limit, starts the
 * SDK request and arms a timeout message. SDK callbacks compare the index they captured with the
 * current one to tell a live request from one the timeout has already passed.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdType.ADMOB_INST
import com.zenredex.apex.ok.google.adlibrary.bean.AdType.ADMOB_OPEN
import com.zenredex.apex.ok.google.adlibrary.bean.AdType.MAX_INST
import com.zenredex.apex.ok.google.adlibrary.bean.AdType.MAX_OPEN
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow.ENABLE_LOG
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitCounter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.DateUtil
import com.zenredex.apex.ok.google.adlibrary.utils.log.LogUtil

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tag for the loader's own log lines; per-layer logs pass the placement and ad type instead.
 */
private const val LOADER_TAG = "LOLAds-inst"

/**
 * mContext must be an Activity if any MAX_INST layer is reached, because loadMaxInst casts it.
 * mLoadListener may be null, in which case loaded ads only reach the cache.
 */
class AdInstLoader(private var mContext: Context, private var mPlace: String, private var mLoadListener: AdLoadListener?) {

    /**
     * Assigned by updateConfig from init, so it is set before any other member runs.
     */
    private lateinit var mConfig: AdConfig
    /**
     * Layer order of the waterfall; its size bounds mCurPriorIndex, and position i is paired with
     * mConfig.getLayer(i).
     */
    private var mPriorList: List<AdType> = ArrayList()
    private var mCurPrior: AdType? = null
    /**
     * -1 means no layer has started yet; loadNext increments before reading, so the first layer is
     * 0. Callbacks also use it as the identity of the current request.
     */
    private var mCurPriorIndex = AtomicInteger(-1)
    /**
     * Set by each MAX interstitial request and cleared at the start of each period and by
     * onDestroy.
     */
    private var maxInstAd: MaxInterstitialAd? = null
    /**
     * Set by each MAX app-open request; the listener caches the instance it was attached to.
     */
    private var maxOpenAd: MaxAppOpenAd? = null
    /**
     * 最后一次load的时间
     */
    private var startLoadTime = "2000-01-01 10:36:23"

    /**
     * updateConfig is only called here, so an instance reads its placement config once and keeps
     * it.
     */
    init {
        updateConfig()
    }

    /**
     * 检测当前广告位缓存中是否存在有效的ad
     */
    private fun needLoad(): Boolean {
        // A missing entry and an invalid entry both count as needing a load.
        val adCache = InstAdCacheManager.instance.getAdCache(mPlace)
        return if (adCache != null) {
            val needLoad = !adCache.isValid();
            if (ENABLE_LOG) {
                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "needLoad: $needLoad")
            }
            needLoad
        } else {
            true
        }
    }

    /**
     * 刷新广告
     */
    fun loadAd() {
        // Each loadAd restarts the trace with "#Start(place)#". loadNext then appends " -> ", and
        // every started layer appends " -> (index/type: id)".
        sbLoadLink.clear()
        sbLoadLink.append("#Start($mPlace)#")

        // Records when the current load began; it falls back to the fixed literal if formatting
        // returns null.
        startLoadTime = DateUtil.formatMsTimeYYMMddHHmmss(System.currentTimeMillis()) ?: "2000-01-01 10:36:23"
        // The global switch is checked first. When it is off, the listener gets AD_NOT_ENABLED
        // once and nothing is scheduled.
        if (!AdLimitConfig.getAdEnable()) {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "广告开关未打开，ad_enable为false")
            }
            mLoadListener?.onAdLoadFailed(LolLoadError(LolLoadError.AD_NOT_ENABLED))
            return
        }

        // Without a usable config, no handler is created and no layer is tried.
        if (!isPrepared()) {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "config invalid")
            }
            mLoadListener?.onAdLoadFailed(LolLoadError(LolLoadError.CONFIG_INVALID))
            return
        }

        // The handler must exist before loadNext runs, because every layer arms its timeout
        // through mHandler; with no handler, no timeout would ever fire.
        initHandler()

        // A nonzero cycleInterval selects periodic mode. The first period message is sent with no
        // delay, and its handler schedules every later round.
        if (mConfig.cycleInterval != 0L) {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "开启轮询请求...")
            }
            //开启轮询请求
            mHandler?.sendEmptyMessage(MSG_PERIOD)
        } else {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "开启一次性的请求...")
            }
            //开启一次性的单次请求
            loadNext()
        }

    }

    /**
     * Created lazily on the main looper by initHandler and kept for the life of the loader;
     * onDestroy clears its messages but keeps the instance.
     */
    private var mHandler: Handler? = null
    private val MSG_PERIOD = 0x103
    private val MSG_TIMEOUT = 0x104
    /**
     * Used only in logs. It is read before being incremented, so the first round logs 1.
     */
    private val periodCount = AtomicInteger(1)
    private val sbLoadLink = StringBuilder()
    /**
     * Creates the handler only once, so repeated loadAd calls share one message queue.
     */
    private fun initHandler() {
        if (mHandler == null) {
            mHandler = object : Handler(Looper.getMainLooper()) {

                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when {
                        // Each round resets the index to -1 so the waterfall restarts at layer 0.
                        // It also drops the previous round's pending timeout, which would
                        // otherwise advance the new round.
                        msg.what == MSG_PERIOD -> {
                            if (ENABLE_LOG) {
                                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "第 ${periodCount.get()} 轮询请求, 时间间隔: ${mConfig.cycleInterval}")
                            }

                            // The exception is caught so the rescheduling below still runs and
                            // polling continues after a failed round.
                            try {
                                maxInstAd = null
                                mCurPriorIndex.set(-1)
                                periodCount.getAndIncrement()
                                mHandler?.removeMessages(MSG_TIMEOUT)
                                loadNext()
                            } catch (e: Exception) {
                                if (ENABLE_LOG) {
                                    LogUtil.e(LOADER_TAG, e)
                                    AdLogger.e(LOADER_TAG, e)
                                }

                                e.printStackTrace()
                            }

                            // Removing before sending keeps at most one pending period message. An
                            // extra immediate one from a second loadAd call is therefore dropped
                            // by the first round that runs.
                            mHandler?.removeMessages(MSG_PERIOD)
                            mHandler?.sendEmptyMessageDelayed(MSG_PERIOD, mConfig.cycleInterval)
                        }
                        // A timeout moves on to the next layer. The request still in flight then
                        // sees an index mismatch and neither reports success nor advances again.
                        msg.what == MSG_TIMEOUT -> {
                            if (ENABLE_LOG) {
                                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "mCurPriorIndex: ${mCurPriorIndex.get()} 的广告请求超时")
                            }
                            mHandler?.removeMessages(MSG_TIMEOUT)
                            loadNext()
                        }
                    }
                }
            }
        }
    }


    /**
     * Copies the layer order from the placement config and logs both.
     */
    private fun updateConfig() {
        mConfig = AdConfigLoader.getConfig(mPlace)
        mPriorList = mConfig.priorList

        if (ENABLE_LOG) {
            AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "adConfig: $mConfig")
        }

        printPriorList(mPriorList)
    }

    /**
     * Builds the space-separated layer list only when logging is on.
     */
    private fun printPriorList(priorList: List<AdType>) {
        if (ENABLE_LOG) {
            val sb = StringBuilder()
            for (adType in priorList) {
                sb.append(adType.toString()).append(" ")
            }

            AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "priorList: $sb")
        }
    }

    /**
     * Decided entirely by the config loaded at construction.
     */
    private fun isPrepared() = mConfig.hasConfig()

    /**
     * Each call advances the index by exactly one. Skip paths call it again, so every skipped
     * layer costs one step, and recursion stops at the bound check.
     */
    private fun loadNext(msg: String = "") {
        sbLoadLink.append(" -> $msg")

        mCurPriorIndex.getAndIncrement()
        if (ENABLE_LOG) {
            AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "load next index: ${mCurPriorIndex.get()}...")
        }

        //1、首先检测当前缓存中是否有广告，如果有缓存，直接返回成功
        if (!needLoad()) {
            // A valid cached ad ends the waterfall at any layer. For example, an ad that arrived
            // after its timeout and was cached makes the next loadNext report success instead of
            // starting another request.
            AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "current place has ad")
            mLoadListener?.onAdLoaded()
            return
        }

        //2、检测id列表是否为空，如果为空，直接返回失败
        if (mPriorList.isNullOrEmpty()) {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "ad id list is null")
            }

            mLoadListener?.onAdLoadFailed(LolLoadError(LolLoadError.ID_LOAD_EMPTY_LIST))
            return
        }

        //3、当前广告位是否达到最大值，如果达到直接返回失败
        if (mCurPriorIndex.get() >= mPriorList.size) {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(LOADER_TAG, mPlace, "load", "all inst load over")
            }
            mLoadListener?.onAdLoadFailed(LolLoadError(LolLoadError.ID_LOAD_HIT_MAX))
            return
        }

        //4、获取当前广告信息
        mCurPrior = mPriorList[mCurPriorIndex.get()]

        // A position with no layer is skipped. The log line calls needLoad a second time, which
        // only reads the cache.
        val layer = mConfig.getLayer(mCurPriorIndex.get())
        if (null == layer) {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(
                    LOADER_TAG,
                    mPlace,
                    "load",
                    "mPriorList.size: ${mPriorList.size}\nmCurPriorIndex: ${mCurPriorIndex.get()}\nneedLoad: ${needLoad()}"
                )
            }

            loadNext()
            return
        }

        //5、检测当前广告是否overLimit
        val adType = layer.adType
        // Limits are counted per placement and ad type; a layer over its limit is skipped without
        // a request.
        if (AdLimitCounter.overLimit(mPlace, adType)) {
            if (ENABLE_LOG) {
                AdLogger.log4Ad(mPlace, adType, "load", "id = ${layer.adId} is overLimit")
            }

            //reload，执行下一个广告请求
            loadNext()
            return
        }

        //确认需要从admob或max请求广告
        val adId = layer.adId
        // Captured before the request starts so each callback can compare it with the index at the
        // time it returns.
        val curIdIndex = mCurPriorIndex.get()
        // Each request arms a timeout; a callback of the request removes it again while the
        // request is still the current one.
        when (adType) {
            ADMOB_INST -> {
                loadAdmobInst(adId, curIdIndex)
                sbLoadLink.append(" -> ($curIdIndex/${adType.rawValue}: $adId)")
                mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
            }
            MAX_INST -> {
                loadMaxInst(adId, curIdIndex)
                sbLoadLink.append(" -> ($curIdIndex/${adType.rawValue}: $adId)")
                mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
            }
            ADMOB_OPEN -> {
                loadAdmobOpenAd(adId, curIdIndex)
                sbLoadLink.append(" -> ($curIdIndex/${adType.rawValue}: $adId)")
                mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
            }
            MAX_OPEN -> {
                loadMaxOpenAd(adId, curIdIndex)
                sbLoadLink.append(" -> ($curIdIndex/${adType.rawValue}: $adId)")
                mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
            }
            else -> {
                //loadNext
                loadNext()
                return
            }
        }
    }

    /**
     * Drops every pending message so no period or timeout fires after destroy; late SDK callbacks
     * can still arrive, but with the index reset they count as timed out and start no new layer.
     */
    fun onDestroy() {
        mHandler?.removeMessages(MSG_PERIOD)
        mHandler?.removeMessages(MSG_TIMEOUT)
        mHandler?.removeCallbacksAndMessages(null)
        mCurPriorIndex.set(-1)
        maxInstAd = null
    }

    /**
     * Starts an AdMob interstitial request. Success is reported only if the captured index is
     * still current; failure is always reported, and the waterfall advances only from the current
     * layer.
     */
    private fun loadAdmobInst(adId: String, curIdIndex: Int) {
        if (ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, ADMOB_INST, "load", "load id = $adId")
        }
        val instAdLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)

                // A mismatch means the timeout already moved the waterfall on; the ad is still
                // cached but the listener is not told, so only the current layer reports success.
                // Nor is the timeout of the layer now loading removed.
                val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                // The cache is written whether or not the request timed out, so a late ad is still
                // usable.
                InstAdCacheManager.instance.setAdCache(mPlace, InstAdCache(ADMOB_INST, interstitialAd, mPlace))
                var text = "is loaded"

                // The adapter class name is added to the log text only when the SDK supplies one.
                interstitialAd.responseInfo.mediationAdapterClassName?.let { name ->
                    text += "; adapter name: $name"
                }

                if (ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, ADMOB_INST, "load", text)
                }

                if (isTimeout) {
                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            ADMOB_INST,
                            "load",
                            "index: $curIdIndex 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
                        )
                    }
                    return
                }

                mLoadListener?.onAdLoaded()
            }

            // The listener hears about every layer's failure, including late ones, so one loadAd
            // can produce several onAdLoadFailed calls before any final result.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                val text = "is load failed"
                if (ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, ADMOB_INST, "load", text)
                }
                val loadError = LolLoadError.build(mPlace, adId, ADMOB_INST, loadAdError)
                mLoadListener?.onAdLoadFailed(loadError)

                // A late failure does not call loadNext, because the timeout already moved the
                // waterfall past this layer.
                if (isTimeout) {
                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            ADMOB_INST,
                            "load",
                            "index: $curIdIndex 的广告请求在超时后failed返回"
                        )
                    }
                    return
                }
                loadNext()
            }
        }

        // Uses a default request; the callback above handles both outcomes.
        InterstitialAd.load(mContext, adId, AdRequest.Builder().build(), instAdLoadCallback)
    }

    /**
     * Starts a MAX interstitial request with the same success and failure rules as the AdMob path.
     */
    private fun loadMaxInst(adId: String, curIdIndex: Int) {
        if (ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, MAX_INST, "load", "id = $adId")
        }
        // MaxInterstitialAd is built from the context cast to Activity, so a non-Activity context
        // throws here.
        maxInstAd = MaxInterstitialAd(adId, mContext as Activity).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                    if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                    // The cache takes this request's own ad, not the field, which a later round,
                    // layer or onDestroy may have replaced or cleared by now.
                    InstAdCacheManager.instance.setAdCache(mPlace, InstAdCache(MAX_INST, this@apply, mPlace))

                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(mPlace, MAX_INST, "load", "is loaded")
                    }

                    if (isTimeout) {
                        if (ENABLE_LOG) {
                            AdLogger.log4Ad(
                                mPlace,
                                MAX_INST,
                                "load",
                                "index: $curIdIndex 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
                            )
                        }
                        return
                    }

                    mLoadListener?.onAdLoaded()
                }

                // The error is built from the ad unit id the SDK passes back, not from adId.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                    val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                    if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                    // A null MaxError still gives a readable log text.
                    val text = error?.let { "code:${it.code};msg:${it.message}" } ?: "max load failed"

                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(mPlace, MAX_INST, "load", "is load failed: $text")
                    }

                    val loadError = LolLoadError.build(mPlace, adUnitId, MAX_INST, error)
                    mLoadListener?.onAdLoadFailed(loadError)

                    if (isTimeout) {
                        if (ENABLE_LOG) {
                            AdLogger.log4Ad(
                                mPlace,
                                MAX_INST,
                                "load",
                                "index: $curIdIndex 的广告请求在超时后failed返回"
                            )
                        }
                        return
                    }
                    loadNext()
                }

                // Display, click and hide events are not handled; the loader deals only with load
                // results.
                override fun onAdClicked(ad: MaxAd) {

                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                override fun onAdHidden(ad: MaxAd) {

                }
            })
        }

        // Loads the request that was configured and stored just above.
        maxInstAd!!.loadAd()
    }


    /**
     * Starts an AdMob app-open request; the cache entry is tagged ADMOB_OPEN.
     */
    private fun loadAdmobOpenAd(adId: String, curIdIndex: Int) {
        if (ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, ADMOB_OPEN, "load", "id = $adId")
        }
        val openAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                InstAdCacheManager.instance.setAdCache(mPlace, InstAdCache(ADMOB_OPEN, ad, mPlace))
                var text = "is loaded"

                // As with interstitials, the adapter name is appended only when present.
                ad.responseInfo.mediationAdapterClassName?.let { name ->
                    text += "; adapter name: $name"
                }


                if (ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, ADMOB_OPEN, "load", text)
                }

                if (isTimeout) {
                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            ADMOB_OPEN,
                            "load",
                            "index: $curIdIndex 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
                        )
                    }
                    return
                }

                mLoadListener?.onAdLoaded()
            }

            // As with interstitials, a failure is always reported, and a late one does not advance
            // the waterfall.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                val text = "is load failed"
                if (ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, ADMOB_OPEN, "load", text)
                }
                val loadError = LolLoadError.build(mPlace, adId, ADMOB_OPEN, loadAdError)
                mLoadListener?.onAdLoadFailed(loadError)

                if (isTimeout) {
                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            ADMOB_OPEN,
                            "load",
                            "index: $curIdIndex 的广告请求在超时后failed返回"
                        )
                    }
                    return
                }

                loadNext()
            }
        }

        // The orientation is fixed to portrait for every app-open request.
        AppOpenAd.load(mContext, adId, AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, openAdLoadCallback)
    }

    /**
     * Starts a MAX app-open request, which follows the same timeout rules as the other three
     * paths.
     */
    private fun loadMaxOpenAd(adId: String, curIdIndex: Int) {
        if (ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, MAX_OPEN, "load", "id = $adId")
        }
        // Unlike the MAX interstitial, this constructor takes the plain Context, so no Activity is
        // required.
        maxOpenAd = MaxAppOpenAd(adId, mContext).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                    if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                    // Caches the instance the listener is attached to, so a later request
                    // replacing maxOpenAd does not change what gets stored.
                    InstAdCacheManager.instance.setAdCache(mPlace, InstAdCache(MAX_OPEN, this@apply, mPlace))

                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(mPlace, MAX_OPEN, "load", "is loaded")
                    }

                    if (isTimeout) {
                        if (ENABLE_LOG) {
                            AdLogger.log4Ad(
                                mPlace,
                                MAX_OPEN,
                                "load",
                                "index: $curIdIndex 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
                            )
                        }
                        return
                    }

                    mLoadListener?.onAdLoaded()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                    val isTimeout = (mCurPriorIndex.get() != curIdIndex)
                    if (!isTimeout) mHandler?.removeMessages(MSG_TIMEOUT)

                    // Falls back to a fixed text when the SDK gives no error object.
                    val text = error?.let { "code:${it.code};msg:${it.message}" } ?: "max load failed"
                    if (ENABLE_LOG) {
                        AdLogger.log4Ad(mPlace, MAX_OPEN, "load", "is load failed: $text")
                    }
                    val loadError = LolLoadError.build(mPlace, adUnitId, MAX_OPEN, error)
                    mLoadListener?.onAdLoadFailed(loadError)

                    if (isTimeout) {
                        if (ENABLE_LOG) {
                            AdLogger.log4Ad(
                                mPlace,
                                MAX_OPEN,
                                "load",
                                "index: $curIdIndex 的广告请求在超时后failed返回"
                            )
                        }
                        return
                    }
                    loadNext()
                }

                // Display events are ignored here, as on the interstitial path.
                override fun onAdClicked(ad: MaxAd) {

                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                override fun onAdHidden(ad: MaxAd) {

                }
            })
        }

        // Starts loading the app-open instance configured just above.
        maxOpenAd!!.loadAd()
    }
}
