/*
 * Wraps one loaded interstitial or app-open ad object from Admob or Max together with its ad type,
 * the place it was loaded for and the time the wrapper was created. isValid combines a per-type
 * readiness check with the age check in notExpire, while expired gives the age check alone from
 * the other side. getAd casts the stored object back to the type the caller asks for, and
 * isSubstitute tells whether the entry was stored for the shared substitute place.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.text.TextUtils
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdPlace
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

/**
 * 广告缓存
 * 用于缓存加载好的广告
 */
class InstAdCache
/**
 * 构造器
 *
 * @param adType 广告类型
 * @param ad 广告
 */(
    val adType: AdType,
    /*** 加载成功的广告对象 */
    val mAd: Any,
    private val mPlace: String
) {
    /*** 广告缓存时间：广告缓存 1 小时内有效 */
    private val EXPIRE_TIME: Long = (60 * 60 * 1000).toLong()

    // App-open entries live four times longer than interstitials: 4 × 3,600,000 = 14,400,000 ms,
    // against 3,600,000 ms.
    private val EXPIRE_TIME_OPEN_AD = (60 * 60 * 1000 * 4).toLong()
    // Set once at construction and never refreshed, so every age check measures from when this
    // object was created.
    private var stamp: Long = System.currentTimeMillis() // 缓存的时间标记

    /**
     * 缓存是否有效
     *
     * @return 可否使用
     */
    fun isValid(): Boolean {
        val notExpire = notExpire()
        if (mAd == null) {
            return false
        }

        // For Admob types readiness means only that the object casts to the expected class; a
        // failed cast is swallowed and leaves isLoaded false, so the entry is reported invalid.
        if (adType === AdType.ADMOB_INST) {
            var isLoaded = false
            var id = ""
            try {
                val ad = mAd as InterstitialAd
                id = ad.adUnitId
                isLoaded = true
            } catch (e: Exception) {
            }

            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(adType, "cache", "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $id")
            }
            return isLoaded && notExpire
        } else if (adType === AdType.MAX_INST) {
            // For Max types the SDK's own isReady flag is combined with the age check.
            val ad = mAd as MaxInterstitialAd
            val isReady = ad.isReady
            val id = ad.adUnitId
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(adType, "cache", "isValid: isReady = $isReady, notExpire = $notExpire, id = $id")
            }
            return isReady && notExpire
        } else if (adType === AdType.ADMOB_OPEN) {
            var isLoaded = false
            var id = ""
            try {
                val ad = mAd as AppOpenAd
                id = ad.adUnitId
                isLoaded = true
            } catch (e: Exception) {
            }

            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(adType, "cache", "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $id")
            }
            return isLoaded && notExpire
        } else if (adType === AdType.MAX_OPEN) {
            val ad = mAd as MaxAppOpenAd
            val isReady = ad.isReady
            val id = ad.adUnitId
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(adType, "cache", "isValid: isReady = $isReady, notExpire = $notExpire, id = $id")
            }
            return isReady && notExpire
        }
        // Any other ad type is never valid.
        return false
    }

    /**
     * 缓存是否在有效时间范围内
     *
     * @return 是否过期
     */
    private fun notExpire(): Boolean {
        // Strict less-than: an interstitial created 90 minutes ago fails (5,400,000 is not below
        // 3,600,000), while an app-open ad of the same age passes.
        val isOpen = adType === AdType.ADMOB_OPEN || adType === AdType.MAX_OPEN
        return if (isOpen)
            (System.currentTimeMillis() - stamp < EXPIRE_TIME_OPEN_AD)
        else
            (System.currentTimeMillis() - stamp < EXPIRE_TIME)
    }

    /**
     * 缓存是否已过期
     *
     * @return 是否过期
     */
    fun expired(): Boolean {
        // Strict greater-than, so at exactly the limit both expired and notExpire return false.
        val isOpen = adType === AdType.ADMOB_OPEN || adType === AdType.MAX_OPEN
        return if (isOpen)
            (System.currentTimeMillis() - stamp > EXPIRE_TIME_OPEN_AD)
        else
            (System.currentTimeMillis() - stamp > EXPIRE_TIME)
    }

    /**
     * 获取广告对象
     *
     * @param <T> 转型类型
     * @return 广告对象
    </T> */
    inline fun <reified T> getAd(): T? {
        // Returns null instead of throwing when the stored object is not a T.
        return mAd as? T
    }

    // True when this entry was created for the substitute place, whose entries the manager also
    // hands out as a fallback for other places.
    fun isSubstitute(): Boolean = TextUtils.equals(mPlace, AdPlace.PLACE_INST_SUBSTITUTE)
}
