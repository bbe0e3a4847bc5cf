/*
 * Shows one cached full-screen ad for a placement: an AdMob or MAX interstitial, or an AdMob or
 * MAX app-open ad. The placement's AdConfig and its per-ad-type cover and auto-close maps are read
 * once, when the object is built. showAd then runs its gate checks in order: global switch,
 * minimum interval, cache present, cache valid, cache not expired. It then dispatches on the
 * cache's ad type. Each show method installs a callback that forwards display, click, close and
 * failure events to the AdShowListener and records the display in AdLimitCounter. Interstitials
 * also stamp the interval clock when enabled, and start the auto-close timer and the quick-click
 * cover.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zenredex.apex.ok.google.adlibrary.async.Async
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitCounter
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.CoverViewUtil
import com.safedk.android.internal.special.SpecialsBridge

/**
 * One instance serves one placement and holds its listener and an optional activity; each showAd
 * call pops its own cache entry but reuses the config loaded at construction.
 */
class AdInstShower {
    /**
     * Placement key used both to load the config and to pop the ad cache.
     */
    private var mPlace: String
    /**
     * Null when built with the two-argument constructor; AdMob formats then report CONTEXT_INVALID
     * instead of showing, while MAX formats call showAd without it.
     */
    private var activity: Activity? = null
    private var showListener: AdShowListener? = null
    /**
     * Replaced by the config's maps in updateConfig; both maps are keyed by AdType.toString() and
     * looked up only when an interstitial is displayed.
     */
    private var blockConfigs: Map<String, AdConfig.BlockCover> = HashMap()
    private var closeConfigs: Map<String, AdConfig.AutoClose> = HashMap()
    /**
     * Always set before showAd can run, since both constructors end by calling updateConfig.
     */
    private lateinit var mConfig: AdConfig

    /**
     * Builds a shower that can show every format; the activity is kept for the AdMob show calls.
     */
    constructor(
        activity: Activity,
        place: String,
        showListener: AdShowListener?
    ) {
        mPlace = place
        this.showListener = showListener
        this.activity = activity
        updateConfig()
    }

    /**
     * Builds a shower without an activity; see the activity field for how each format then
     * behaves.
     */
    constructor(
        place: String,
        showListener: AdShowListener?
    ) {
        mPlace = place
        this.showListener = showListener
        updateConfig()
    }

    /**
     * Called only from the constructors, so every show by this instance uses the config loaded at
     * construction.
     */
    private fun updateConfig() {
        mConfig = AdConfigLoader.getConfig(mPlace)
        blockConfigs = mConfig.blockConfigs
        closeConfigs = mConfig.closeConfigs
        if (AdFlow.ENABLE_LOG) {
            // mName is usable here even though it is declared at the end of the class, because
            // property initializers run before a secondary constructor's body.
            AdLogger.log4Ad(mName, mPlace, "show", "adConfig: $mConfig")
        }
    }

    /**
     * Stops at the first failed gate and reports exactly one onAdShowFailed with that gate's code;
     * only when all gates pass is the type-specific show started, whose callbacks then report the
     * outcome.
     */
    fun showAd() {
        //广告开关
        if (!AdLimitConfig.getAdEnable()) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    mName,
                    mPlace,
                    "show",
                    "广告开关未打开，ad_enable为false"
                )
            }
            // Checked first, so with the switch off no cache is touched and the reason is
            // AD_NOT_ENABLED even if other gates would also fail.
            showListener?.onAdShowFailed(LolShowError(LolShowError.AD_NOT_ENABLED))
            return
        }

        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(
                mName,
                mPlace,
                "show",
                "showIntervalEnable: ${mConfig.showIntervalEnable}"
            )
        }
        // The interval gate applies only when the placement enables it; with showIntervalEnable
        // false a show proceeds even right after another, and the display handlers below also skip
        // the timestamp.
        if (mConfig.showIntervalEnable && !AdLimitConfig.outOfInstInterval()) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    mName,
                    mPlace,
                    "show",
                    "ad show failed, outOfInstInterval is false"
                )
            }
            showListener?.onAdShowFailed(LolShowError(LolShowError.NOT_MATCH_MIN_INTERVAL))
            return
        }
        val adCache: InstAdCache? =
            InstAdCacheManager.instance.popAdCache(mPlace)
        if (adCache == null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(mName, mPlace, "show", "ad not show, no cache!")
            }
            showListener?.onAdShowFailed(LolShowError(LolShowError.NO_CACHE))
            return
        }
        if (!adCache.isValid()) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    mPlace,
                    adCache.adType,
                    "show",
                    "ad not show, invalid!"
                )
            }
            showListener?.onAdShowFailed(LolShowError(LolShowError.CACHE_INVALID))
            return
        }
        // Expiry is checked after validity, so an entry that is both invalid and expired is
        // reported as CACHE_INVALID.
        if (adCache.expired()) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    mPlace,
                    adCache.adType,
                    "show",
                    "ad not show, expired!"
                )
            }
            showListener?.onAdShowFailed(LolShowError(LolShowError.CACHE_EXPIRED))
            return
        }
        // An ad type other than these four falls to the empty branch: nothing is shown and the
        // listener gets no callback.
        when (adCache.adType) {
            AdType.ADMOB_INST -> {
                showAdmobInst(adCache)
            }
            AdType.MAX_INST -> {
                showMaxInst(adCache)
            }
            AdType.ADMOB_OPEN -> {
                showAdmobOpenAd(adCache)
            }

            AdType.MAX_OPEN -> {
                showMaxOpenAd(adCache)
            }

            else -> {}
        }
    }

    /**
     * Requires mAd to be an InterstitialAd; otherwise the cast yields null and !! throws
     * NullPointerException before any callback is installed.
     */
    private fun showAdmobInst(adCache: InstAdCache) {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, adCache.adType, "show", "showAdmobInst...")
        }
        val ad = (adCache.mAd as? InterstitialAd)!!
        // The callback is set before the show call below so every event of this show reaches it.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is shown")
                }
                // Stamping the time at display rather than at the showAd call means a show that
                // fails does not start the interval.
                if (mConfig.showIntervalEnable) {
                    AdLimitConfig.lastInstShowTimeMillis = System.currentTimeMillis()
                }
                // The listener hears of the display first, then the auto-close timer and the cover
                // are posted to the UI thread, and last the show is counted per placement and
                // type.
                showListener?.onAdShown()
                autoClose(adCache)
                showBlockCover(adCache)
                AdLimitCounter.onAdShow(mPlace, adCache.adType)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "show failed")
                }
                // Show failures arrive asynchronously through this callback, unlike the
                // CONTEXT_INVALID failure reported directly below.
                val showError = LolShowError.build(mPlace, null, AdType.ADMOB_INST, adError)
                showListener?.onAdShowFailed(showError)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is clicked")
                }
                showListener?.onAdClicked()
                // With AfterClick.CLOSE a click closes the ad at once through doClose, after
                // telling the listener; any other value leaves the ad open, and the value is
                // logged either way.
                val afterClick = mConfig.getAfterClick(adCache.adType)
                if (afterClick == AdConfig.AfterClick.CLOSE) {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            adCache.adType,
                            "show",
                            "onManuallyClosed"
                        )
                    }
                    showListener?.onAfterClickClosed()
                    AdActivityManager.instance.doClose()
                }
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(
                        mPlace,
                        adCache.adType,
                        "show",
                        "afterClick: $afterClick"
                    )
                }
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is closed")
                }
                showListener?.onAdClosed()
                // Marks the ad as closed, as doClose does, so its pause is not taken for leaving
                // it.
                AdActivityManager.instance.setAdClose(true)
            }

            // Impressions are only logged; nothing is forwarded or counted here.
            override fun onAdImpression() {
                super.onAdImpression()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is impression")
                }
            }
        }
        // The show goes through the bridge call rather than ad.show directly; without an activity
        // the ad is left unshown and the failure is reported synchronously.
        if (activity != null) {
            SpecialsBridge.interstitialAdShow(ad, activity!!)

        } else {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    mPlace,
                    adCache.adType,
                    "show",
                    "is show failed, activity is null"
                )
            }
            showListener?.onAdShowFailed(LolShowError(LolShowError.CONTEXT_INVALID))

        }
    }

    /**
     * Same flow as the AdMob interstitial, but through MaxAdListener; there is no activity check
     * because MAX's showAd takes none.
     */
    private fun showMaxInst(adCache: InstAdCache) {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, adCache.adType, "show", "show...")
        }
        val ad = (adCache.mAd as? MaxInterstitialAd)!!
        // The load callbacks stay empty because this listener only handles the show.
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is shown")
                }
                if (mConfig.showIntervalEnable) {
                    AdLimitConfig.lastInstShowTimeMillis = System.currentTimeMillis()
                }
                showListener?.onAdShown()
                autoClose(adCache)
                showBlockCover(adCache)
                AdLimitCounter.onAdShow(mPlace, adCache.adType)
            }

            override fun onAdHidden(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is closed")
                }
                showListener?.onAdClosed()
                // Same close marking as the AdMob interstitial dismiss path.
                AdActivityManager.instance.setAdClose(true)
            }

            override fun onAdClicked(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is clicked")
                }
                showListener?.onAdClicked()
                val afterClick = mConfig.getAfterClick(adCache.adType)
                if (afterClick == AdConfig.AfterClick.CLOSE) {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            adCache.adType,
                            "show",
                            "onManuallyClosed"
                        )
                    }
                    showListener?.onAfterClickClosed()
                    AdActivityManager.instance.doClose()
                }
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(
                        mPlace,
                        adCache.adType,
                        "show",
                        "afterClick: $afterClick"
                    )
                }
            }

            // Display failures are forwarded without a log line, unlike the AdMob paths.
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                val showError = LolShowError.build(mPlace, null, AdType.MAX_INST, error)
                showListener?.onAdShowFailed(showError)
            }
        })
        ad.showAd()
    }

    /**
     * Open ads only notify the listener and count the show: they do not stamp the interval time,
     * schedule auto-close or add a cover.
     */
    private fun showAdmobOpenAd(adCache: InstAdCache) {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, adCache.adType, "show", "show...")
        }
        // A safe cast without !!: when mAd is not an AppOpenAd, ad is null, so both the callback
        // and the show call below are skipped.
        val ad = (adCache.mAd as? AppOpenAd)
        ad?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is shown")
                }
                showListener?.onAdShown()
                AdLimitCounter.onAdShow(mPlace, adCache.adType)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "show failed")
                }
                val showError = LolShowError.build(mPlace, null, AdType.ADMOB_OPEN, adError)
                showListener?.onAdShowFailed(showError)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is clicked")
                }
                showListener?.onAdClicked()
                val afterClick = mConfig.getAfterClick(adCache.adType)
                if (afterClick == AdConfig.AfterClick.CLOSE) {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            adCache.adType,
                            "show",
                            "onManuallyClosed"
                        )
                    }
                    showListener?.onAfterClickClosed()
                    AdActivityManager.instance.doClose()
                }
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(
                        mPlace,
                        adCache.adType,
                        "show",
                        "afterClick: $afterClick"
                    )
                }
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is closed")
                }
                // No setAdClose here, unlike the interstitial dismiss paths.
                showListener?.onAdClosed()
            }

            override fun onAdImpression() {
                super.onAdImpression()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is impression")
                }
            }
        })
        if (activity != null) {
            ad?.show(activity!!)
        } else {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    mPlace,
                    adCache.adType,
                    "show",
                    "is show failed, activity is null"
                )
            }
            // As for interstitials, the callback above never fires without an activity.
            showListener?.onAdShowFailed(LolShowError(LolShowError.CONTEXT_INVALID))
        }
    }

    /**
     * Requires mAd to be a MaxAppOpenAd (!! throws otherwise); like MAX interstitials it is shown
     * without an activity.
     */
    private fun showMaxOpenAd(adCache: InstAdCache) {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(mPlace, adCache.adType, "show", "show...")
        }
        val ad = (adCache.mAd as? MaxAppOpenAd)!!
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            }

            // As for AdMob open ads, MAX open ads only notify and count on display; they are not
            // timed or covered.
            override fun onAdDisplayed(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is shown")
                }
                showListener?.onAdShown()
                AdLimitCounter.onAdShow(mPlace, adCache.adType)
            }

            // Closing does not call setAdClose, matching the AdMob open path.
            override fun onAdHidden(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is closed")
                }
                showListener?.onAdClosed()
            }

            // Click handling matches the other three formats; only the log text for the close case
            // differs.
            override fun onAdClicked(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(mPlace, adCache.adType, "show", "is clicked")
                }
                showListener?.onAdClicked()
                val afterClick = mConfig.getAfterClick(adCache.adType)
                if (afterClick == AdConfig.AfterClick.CLOSE) {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log4Ad(
                            mPlace,
                            adCache.adType,
                            "show",
                            "onAfterClickClosed"
                        )
                    }
                    showListener?.onAfterClickClosed()
                    AdActivityManager.instance.doClose()
                }
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(
                        mPlace,
                        adCache.adType,
                        "show",
                        "afterClick: $afterClick"
                    )
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                val showError = LolShowError.build(mPlace, null, AdType.MAX_OPEN, error)
                showListener?.onAdShowFailed(showError)
            }
        })
        // Shown without an activity, as with MAX interstitials.
        ad.showAd()
    }

    //插屏遮盖
    private fun showBlockCover(adCache: InstAdCache) {
        // Posted to the UI thread whichever thread the display callback arrives on. For example,
        // an entry for the type with needBlock true and delay 800 gives 800 and a cover over
        // AdActivityManager's current ad for that long. An empty map, a missing key or needBlock
        // false give 0 and no cover.
        Async.runOnUiThread {
            // The isEmpty check only short-circuits the lookup; a missing key yields null just the
            // same.
            var blockConfig =
                if (blockConfigs.isEmpty()) null else blockConfigs[adCache.adType.toString()]
            val blockQuickClickTime =
                if (blockConfig == null || !blockConfig.needBlock()) 0L else blockConfig.delay.toLong()
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    mPlace,
                    adCache.adType,
                    "show",
                    "blockQuickClickTime->$blockQuickClickTime"
                )
            }
            if (blockQuickClickTime > 0) {
                CoverViewUtil.showInterstitialCover(
                    AdActivityManager.instance.currentShowAd,
                    blockQuickClickTime
                )
            }
        }
    }

    //插屏自动关闭
    private fun autoClose(adCache: InstAdCache) {
        // On the UI thread, when the type's AutoClose entry says to close and has a positive
        // delay, one task is scheduled that tells the listener onDelayClosed and closes through
        // AdActivityManager. For example, delay 5000 passes 5000 to scheduleTaskOnUiThread, while
        // delay 0 or a missing entry schedules nothing.
        Async.runOnUiThread {
            var autoClose = closeConfigs[adCache.adType.toString()]
            if (autoClose != null && autoClose.needClose()) {
                val delay = autoClose.delay
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(
                        mPlace,
                        adCache.adType,
                        "show",
                        "autoCloseTime->$delay"
                    )
                }
                if (delay > 0) {
                    Async.scheduleTaskOnUiThread(delay.toLong()) {
                        if (AdFlow.ENABLE_LOG) {
                            AdLogger.log4Ad(mPlace, adCache.adType, "show", "onDelayClosed")
                        }
                        showListener?.onDelayClosed()
                        AdActivityManager.instance.doClose()
                    }
                }
            }
        }

    }

    /**
     * Log tag used by updateConfig and by showAd's gate messages; the per-ad logs pass place and
     * ad type instead.
     */
    private val mName = "LOLAds-inst"
}
