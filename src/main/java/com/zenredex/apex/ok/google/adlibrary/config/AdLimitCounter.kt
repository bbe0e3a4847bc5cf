/*
 * Counts ad shows per day in local storage at two levels, per place and type and per type across
 * all places, each with its own count key and last-show timestamp. onAdShow updates both levels,
 * and the read methods report zero once the stored timestamp is not today. overLimit checks the
 * type-wide count against AdConfigLoader's limit before the place count against the place config.
 * Counts are not cleared at midnight; a new day is detected lazily from the timestamp.
 */
package com.zenredex.apex.ok.google.adlibrary.config

import android.text.format.DateUtils

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.LocalStorageUtil

/**
 * 广告展示计数器
 */
object AdLimitCounter {
    fun onAdShow(adPlace: String, adType: AdType) {
        // 刷新广告类型和广告位维度的计数
        if (crossDay(adPlace, adType)) {
            // The first show of a new day restarts the count at 1 instead of adding to yesterday's
            // value; with no stored time, isToday(0) is false, so the very first show also lands
            // here.
            LocalStorageUtil.setInt(
                LoLAdsManager.getInstance().context,
                keyForLimit(adPlace, adType), 1
            )
        } else {
            LocalStorageUtil.getAndIncrease(
                LoLAdsManager.getInstance().context,
                keyForLimit(adPlace, adType)
            )
        }
        // The timestamp is written after the count, so the crossDay check above saw the previous
        // show's day.
        LocalStorageUtil.setLong(
            LoLAdsManager.getInstance().context,
            keyForTime(adPlace, adType), System.currentTimeMillis()
        )

        // 刷新广告类型维度的全局计数
        if (crossDay(adType)) {
            LocalStorageUtil.setInt(
                LoLAdsManager.getInstance().context,
                keyForGlobalLimit(adType), 1
            )
        } else {
            LocalStorageUtil.getAndIncrease(
                LoLAdsManager.getInstance().context,
                keyForGlobalLimit(adType)
            )
        }
        LocalStorageUtil.setLong(
            LoLAdsManager.getInstance().context,
            keyForGlobalTime(adType), System.currentTimeMillis()
        )
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log(
                "LOLAds-limit", "onAdShow: $adPlace, $adType, " +
                        "${getShowCount(adPlace, adType)}, ${allShowCount(adType)}"
            )
        }
    }

    /**
     * 获取某个广告位、某个广告类型的展示次数
     */
    fun getShowCount(adPlace: String, adType: AdType): Int {
        // A stale count from an earlier day is reported as 0 without being overwritten; onAdShow
        // resets it on the next show.
        return if (crossDay(adPlace, adType)) {
            0
        } else {
            LocalStorageUtil.getInt(
                LoLAdsManager.getInstance().context, keyForLimit(adPlace, adType), 0
            )
        }
    }

    /**
     * 获取某个广告类型的全局累计展示次数
     */
    fun allShowCount(adType: AdType): Int {
        return if (crossDay(adType)) {
            0
        } else {
            LocalStorageUtil.getInt(
                LoLAdsManager.getInstance().context, keyForGlobalLimit(adType), 0
            )
        }
    }

    /**
     * 是否超出展示次数限制
     */
    fun overLimit(adPlace: String, adType: AdType): Boolean {
        // 优先判断是否超出全局限制
        val limitGlobal = AdConfigLoader.getAdLimit(adType)
        val shown = allShowCount(adType)
        // The type-wide limit wins: with a limit of 5 and 5 shows today across places, every place
        // is over limit regardless of its own setting.
        if (shown >= limitGlobal) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log(
                    "LOLAds-limit", "overGlobal: $adType, count: $shown, limit: $limitGlobal"
                )
            }
            return true
        }
        // 再判断是否超出广告位自定义限制
        val config = AdConfigLoader.getConfig(adPlace)
        // A null result, including a place with no config, falls back to NO_LIMIT, which is 10,000
        // shows.
        val limitPlace = config?.getShowLimit(adType) ?: AdLimitConfig.NO_LIMIT
        return if (getShowCount(adPlace, adType) >= limitPlace) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log(
                    "LOLAds-limit",
                    "overLimit: $adPlace, $adType, count: $shown, limit: $limitPlace"
                )
            }
            true
        } else {
            false
        }
    }

    /**
     * 根据广告位区分，是否跨天
     */
    private fun crossDay(adPlace: String, adType: AdType): Boolean {
        return !DateUtils.isToday(
            LocalStorageUtil.getLong(
                LoLAdsManager.getInstance().context,
                keyForTime(adPlace, adType),
                0
            )
        )
    }

    /**
     * 忽略广告位，全局，是否跨天
     */
    private fun crossDay(adType: AdType): Boolean {
        return !DateUtils.isToday(
            LocalStorageUtil.getLong(
                LoLAdsManager.getInstance().context,
                keyForGlobalTime(adType),
                0
            )
        )
    }

    private fun keyForLimit(adPlace: String, adType: AdType): String {
        // The per-place keys embed the place string and the type's string form, while the global
        // keys omit the place and use a different prefix, so the two levels never share storage.
        return "k_limit$adPlace$adType"
    }

    private fun keyForGlobalLimit(adType: AdType): String {
        return "k_gl_limit$adType"
    }

    private fun keyForTime(adPlace: String, adType: AdType): String {
        return "k_time$adPlace$adType"
    }

    private fun keyForGlobalTime(adType: AdType): String {
        return "k_gl_time$adType"
    }
}
