/*
 * Wraps one loaded rewarded ad, an AdMob RewardedAd or a MAX MaxRewardedAd, together with its
 * place and the time the wrapper was made. isValid combines an SDK readiness test with a one-hour
 * age limit, and getAd hands the ad back typed.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import android.text.TextUtils
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdPlace
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

class RewardedAdCache(val adType: AdType, ad: Any, place: String) {
    private val EXPIRE_TIME = 3600000L // 1h
    val mAd: Any = ad
    private val mPlace: String = place
    private var stamp: Long = System.currentTimeMillis()

    fun isValid(): Boolean {
        if (mAd != null) {
            val notExpire = notExpire()
            if (adType === AdType.ADMOB_REWARD) {
                var isLoaded = false
                var id = ""
                // For AdMob the readiness test is only that the object casts to RewardedAd and
                // yields its ad unit id; any exception leaves isLoaded false.
                try {
                    id = (mAd as RewardedAd).adUnitId
                    isLoaded = true
                } catch (e: Exception) {
                }

                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(adType, "cache", "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $id")
                return isLoaded && notExpire
            } else if (adType === AdType.MAX_REWARDED) {
                val maxRewardedAd = mAd as MaxRewardedAd
                val id = maxRewardedAd.adUnitId
                val ready = maxRewardedAd.isReady
                if (AdFlow.ENABLE_LOG) AdLogger.log4Ad(adType, "cache", "isValid: isReady = $ready, notExpire = $notExpire, id = $id")

                return ready && notExpire
            }

            return false
        } else {
            return false
        }
    }

    /**
     * Example: made at time t, at t + 3,599,999 ms notExpire is true; at t + 3,600,000 ms both
     * notExpire and expired are false; after that, expired is true.
     */
    private fun notExpire(): Boolean = System.currentTimeMillis() - stamp < EXPIRE_TIME

    fun expired(): Boolean = System.currentTimeMillis() - stamp > EXPIRE_TIME

    /**
     * The reified type check returns the ad only when it is an instance of T, and null otherwise
     * instead of throwing.
     */
    inline fun <reified T> getAd(): T? = if (mAd is T) mAd else null

    fun isSubstitute(): Boolean = TextUtils.equals(mPlace, AdPlace.PLACE_INST_SUBSTITUTE)
}
