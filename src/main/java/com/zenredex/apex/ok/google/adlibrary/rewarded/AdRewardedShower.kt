/*
 * Shows a cached rewarded ad for one place, taking it from RewardedAdCacheManager and playing it
 * through either the AdMob or the AppLovin MAX SDK, chosen by its AdType. A caller builds the
 * shower with a place and an optional AdShowListener. It may call canShow() to look at the cache
 * without using it up, then calls showAd(), which removes the cache entry before checking it. Each
 * SDK's callbacks become the same listener calls (shown, clicked, closed, rewarded, failed), and a
 * display is reported to AdLimitCounter.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitCounter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.safedk.android.internal.special.SpecialsBridge

class AdRewardedShower {

    private val mPlace: String
    private var mShowListener: AdShowListener? = null
    private lateinit var mConfig: AdConfig

    /**
     * Set only by the three-argument constructor; AdMob display needs it.
     */
    private var activity: Activity? = null

    constructor(place: String, showListener: AdShowListener?) {
        this.mPlace = place
        this.mShowListener = showListener
        updateConfig()
    }

    constructor(activity: Activity, place: String, showListener: AdShowListener?) {
        this.mPlace = place
        this.mShowListener = showListener
        this.activity = activity
        updateConfig()
    }

    /**
     * Runs once, from the constructor, so an existing shower keeps the config it read then.
     */
    private fun updateConfig() {
        mConfig = AdConfigLoader.getConfig(mPlace)
        if (AdFlow.ENABLE_LOG) AdLogger.log4Ad("LOLAds-rewarded", mPlace, "show", "adConfig: $mConfig")
    }

    /**
     * Looks at the highest-priority cached ad for the place without removing it; false when
     * nothing is cached or the entry fails isValid (not ready, or an hour or more old).
     */
    fun canShow(): Boolean {
        val adCache = RewardedAdCacheManager.instance.getAdCache(mPlace)
        return adCache?.isValid() ?: false
    }

    /**
     * The checks run in a fixed order, and each failure ends in onAdShowFailed: the global
     * ad_enable switch, a cache entry, validity, then age.
     */
    fun showAd() {
        if (!AdLimitConfig.getAdEnable()) {
            if (AdFlow.ENABLE_LOG) AdLogger.log4Ad("LOLAds-rewarded", mPlace, "show", "广告开关未打开，ad_enable为false")
            mShowListener?.onAdShowFailed()
            return
        }
        // popAdCache has already taken the entry out of the cache, so an entry rejected below is
        // dropped rather than kept for a later try.
        val adCache = RewardedAdCacheManager.instance.popAdCache(mPlace)
        if (adCache == null) {
            if (AdFlow.ENABLE_LOG) AdLogger.log4Ad("LOLAds-rewarded", mPlace, "show", "ad not show, no cache!")
            mShowListener?.onAdShowFailed()
            return
        }
        if (!adCache.isValid()) {
            if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "ad not show, invalid!")
            mShowListener?.onAdShowFailed()
            return
        }
        if (adCache.expired()) {
            if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "ad not show, expired!")
            mShowListener?.onAdShowFailed()
            return
        }

        // Dispatches on the type the entry was stored under; RewardedAdCacheManager only stores
        // these two types.
        if (adCache.adType === AdType.ADMOB_REWARD) {
            showAdmobRewardedAd(adCache)
        } else if (adCache.adType === AdType.MAX_REWARDED) {
            showMaxRewardedAd(adCache)
        }
    }

    /**
     * The callback is attached before the show call so that display, dismissal and failure events
     * reach mShowListener. If getAd returns null because the stored object is not a RewardedAd,
     * neither the callback nor the show happens.
     */
    private fun showAdmobRewardedAd(adCache: RewardedAdCache) {
        if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "show...")
        val rewardedAd = adCache.getAd<RewardedAd>()
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is shown")
                mShowListener?.onAdShown()
                // The limit counter advances on the full-screen shown event, not on impression.
                AdLimitCounter.onAdShow(mPlace, adCache.adType)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "show failed")
                mShowListener?.onAdShowFailed()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is clicked")
                mShowListener?.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is closed")
                mShowListener?.onAdClosed()
            }

            // Impressions are only logged and reach neither the listener nor the counter.
            override fun onAdImpression() {
                super.onAdImpression()
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is impression")
            }
        }

        // By this point the ad has already been popped from the cache, so without an activity it
        // is only logged here.
        if (activity != null) {
            rewardedAd?.let {
                // The reward comes through OnUserEarnedRewardListener, separate from the
                // full-screen callback, and is turned into onAdRewarded.
                SpecialsBridge.rewardedAdShow(it, activity!!, OnUserEarnedRewardListener { rewardItem: RewardItem ->
                    if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "rewardAmount: ${rewardItem.amount}; rewardType: ${rewardItem.type}")
                    mShowListener?.onAdRewarded()
                })
            }
        } else {
            if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is show failed, activity is null")
        }
    }

    /**
     * MAX reports show, click, close, failure and reward through one listener, which is set before
     * showAd() so that no event is missed. The ad is already loaded, so the load callbacks are
     * left empty.
     */
    private fun showMaxRewardedAd(adCache: RewardedAdCache) {
        if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "show...")
        val maxRewardedAd = adCache.getAd<MaxRewardedAd>()
        maxRewardedAd!!.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd?) {}
            override fun onAdDisplayed(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is shown")
                mShowListener?.onAdShown()
                AdLimitCounter.onAdShow(mPlace, adCache.adType)
            }

            override fun onAdClicked(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is clicked")
                mShowListener?.onAdClicked()
            }

            override fun onAdHidden(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "is closed")
                mShowListener?.onAdClosed()
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {}

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "show failed")
                mShowListener?.onAdShowFailed()
            }

            // Video start and end are only logged; the reward is reported from onUserRewarded.
            override fun onRewardedVideoStarted(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "onRewardedVideoStarted")
            }

            override fun onRewardedVideoCompleted(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", "onRewardedVideoCompleted")
            }

            override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                // reward may be null; then only the event name is logged.
                val logTemp = if (reward != null) "onUserRewarded rewardAmount: ${reward.amount}; rewardLabel: ${reward.label}" else "onUserRewarded"
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(mPlace, adCache.adType, "show", logTemp)
                mShowListener?.onAdRewarded()
            }
        })
        maxRewardedAd.showAd()
    }
}
