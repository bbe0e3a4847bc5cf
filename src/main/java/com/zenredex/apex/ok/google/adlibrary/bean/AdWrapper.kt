/*
 * Wraps a loaded ad object from any network with its type and its creation time. Cached ads can
 * then be read back as an expected class and treated as invalid once they are more than four hours
 * old.
 */
package com.zenredex.apex.ok.google.adlibrary.bean

import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

class AdWrapper(val ad: Any?, val adType: AdType) {
    /**
     * 1000 * 60 * 60 * 4 = 14,400,000 ms.
     */
    private val EXPIRE_TIME_AD = 1000 * 60 * 60 * 4L
    private val stamp: Long = System.currentTimeMillis()
    /**
     * Gives null when the ad is null or of another class.
     */
    inline fun <reified T> getAD(): T? {
        return if (ad is T) ad as T else null
    }

    val isValid: Boolean
        get() {
            val isLoaded = ad != null
            val noExpired = !expired()
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(
                    adType,
                    "cache",
                    "isValid: isLoaded = $isLoaded, noExpired = $noExpired"
                )
            }
            return isLoaded && noExpired
        }

    fun expired(): Boolean {
        // Uses a strict greater-than, so an ad exactly four hours old still counts as fresh.
        return System.currentTimeMillis() - stamp > EXPIRE_TIME_AD
    }
}
