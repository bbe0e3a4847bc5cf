/*
 * Gives callers one entry point for rewarded ads. It builds an activity-bound AdRewardedLoader or
 * AdRewardedShower for a place, and reports whether a valid cached ad exists.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import android.app.Activity
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener

object LOLAdsRewardedDispatcher {

    fun getLoader(
        activity: Activity,
        place: String,
        loadListener: AdLoadListener?
    ): AdRewardedLoader {
        return AdRewardedLoader(
            activity,
            place,
            loadListener
        )
    }

    fun getShower(
        activity: Activity,
        place: String, showListener: AdShowListener?
    ): AdRewardedShower {
        return AdRewardedShower(
            activity,
            place, showListener
        )
    }

    /**
     * Same check as AdRewardedShower.canShow, with no shower created; the cache entry is not
     * removed.
     */
    fun canShow(place: String): Boolean {
        val adCache = RewardedAdCacheManager.instance.getAdCache(place)
        return adCache?.isValid() ?: false
    }

}
