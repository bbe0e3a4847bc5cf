/*
 * Sends ad-library log lines to LogUtil.d, building the tag and text from the given parts. Every
 * method except e(tag, Exception) is gated on AdFlow.ENABLE_LOG; that one checks LogCfg.ENABLE
 * instead. The AdType overloads choose the tag through getTag, and the error variants also log at
 * debug level, with an "error" prefix.
 */
package com.zenredex.apex.ok.google.adlibrary.utils

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.utils.log.LogCfg
import com.zenredex.apex.ok.google.adlibrary.utils.log.LogUtil

object AdLogger {
    /**
     * Interstitial is checked before rewarded, so a type that reports both gets the interstitial
     * tag.
     */
    private fun getTag(adType: AdType): String =
            if (adType.isInstAd()) "LOLAds-inst"
            else if (adType.isRewardAd()) "LOLAds-rewarded"
            else AdLogger.TAG_INNER

    fun log4Ad(tag: String, place: String, action: String, info: String) {
        if (AdFlow.ENABLE_LOG) {
            // Parts are joined with single spaces, e.g. place "home", action "show", info "ok"
            // gives "home show ok".
            LogUtil.d(tag, place + " " + action + " " + info)
        }
    }

    fun log4Ad(place: String, adType: AdType, action: String, info: String) {
        if (AdFlow.ENABLE_LOG) {
            val tag = getTag(adType)
            LogUtil.d(tag, place + " " + adType + " " + action + " " + info)
        }
    }

    fun log4Ad(adType: AdType, action: String, info: String) {
        if (AdFlow.ENABLE_LOG) {
            val tag = getTag(adType)
            LogUtil.d(tag, adType.toString() + " " + action + " " + info)
        }
    }

    fun log(tag: String?, info: String) {
        if (AdFlow.ENABLE_LOG) {
            LogUtil.d(tag, "" + info)
        }
    }

    fun log(info: String) {
        if (AdFlow.ENABLE_LOG) {
            LogUtil.d("default-log", "" + info)
        }
    }

    fun e(tag: String?, info: String) {
        if (AdFlow.ENABLE_LOG) {
            LogUtil.d(tag, "error: $info")
        }
    }

    /**
     * Uses the message when there is one and otherwise toString, so an exception with a null
     * message still shows its class.
     */
    fun e(tag: String?, e: Exception?) {
        if (LogCfg.ENABLE) {
            if (e != null) {
                LogUtil.d(tag, "error: " + (e.message ?: e.toString()));
            } else {
                LogUtil.d(tag, "error is null");
            }
        }
    }

    private val TAG_INNER = "LOLAds-inner"

}
