/*
 * Holds in-memory ad gating state: per-type show limits with an unlimited fallback, a logged
 * on/off switch, a new-user check against a stored first-init time and FlowCfg's expiry, and an
 * interstitial spacing check against lastInstShowTimeMillis.
 */
package com.zenredex.apex.ok.google.adlibrary.config

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.LocalStorageUtil

import org.json.JSONException

object AdLimitConfig {
    const val NO_LIMIT = 10_000

    var adLimitMap: Map<AdType, Int> = mutableMapOf()

    private var ad_enable: Boolean = true
        set(value) {
            field = value
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-limit", "set ad_enable: $field")
            }
        }
        get() {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-limit", "get ad_enable: $field")
            }
            return field
        }

    fun getLimit(adType: AdType): Int {
        // Types missing from the map count as unlimited.
        return adLimitMap[adType] ?: NO_LIMIT
    }

    @Throws(JSONException::class)
    fun isNewUser(): Boolean {
        val timeStart = LocalStorageUtil.getLong(
            LoLAdsManager.getInstance().context,
            "first_init_time",
            0
        )
        // With no stored first_init_time the default 0 makes the elapsed time the whole span since
        // the epoch, so the user is not new; with a 1 hour expiry, 30 minutes elapsed returns
        // true.
        return System.currentTimeMillis() - timeStart <= FlowCfg.getExpireTime4NewUser()
    }

    var lastInstShowTimeMillis: Long? = null
    fun outOfInstInterval(): Boolean {
        val interval = FlowCfg.getInstShowInterval()
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-limit", "inst show interval: $interval")
        }
        if (interval == null) {
            return true
        } else if (lastInstShowTimeMillis == null) {
            return true
        }
        // The comparison is strictly greater: an interval of 30000 and a show 20 s ago gives 20000
        // > 30000, which is false; a missing interval or no prior show has already returned true.
        val outOf = System.currentTimeMillis() - lastInstShowTimeMillis!! > interval
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-limit", "inst show outOf: $outOf")
        }
        return outOf
    }

    fun setAdEnable(enable: Boolean) {
        ad_enable = enable
    }

    fun getAdEnable(): Boolean {
        return ad_enable
    }
}
