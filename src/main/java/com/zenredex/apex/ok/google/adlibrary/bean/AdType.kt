/*
 * Maps each ad network and format to a lowercase raw string, which toString returns for config
 * keys and logs. The companion builds a case-insensitive lookup map once, so strings can be parsed
 * back into types.
 */
package com.zenredex.apex.ok.google.adlibrary.bean

enum class AdType private constructor(var rawValue: String) {
    ADMOB_BANNER("admob_banner"), // admob 的 banner 广告
    ADMOB_NATIVE("admob_native"), // admob 的 native 广告
    ADMOB_INST("admob_inst"), // admob 的 插屏 广告
    ADMOB_OPEN("admob_open"), // admob 的 开屏 广告
    ADMOB_REWARD("admob_rewarded"), // admob 的 奖励 广告

    MAX_BANNER("max_banner"),
    MAX_NATIVE("max_native"),
    MAX_OPEN("max_open"),
    MAX_REWARDED("max_rewarded"),
    MAX_INST("max_inst");

    /**
     * Open-ad types count as interstitial here as well.
     */
    fun isInstAd(): Boolean {
        return this == ADMOB_INST || this == MAX_INST || this == ADMOB_OPEN || this == MAX_OPEN
    }

    fun isRewardAd(): Boolean {
        return this == ADMOB_REWARD || this == MAX_REWARDED
    }

    override fun toString(): String {
        return rawValue
    }

    companion object {
        var ENUM_MAP: MutableMap<String, AdType> = LinkedHashMap()

        init {
            for (adType in values()) {
                ENUM_MAP[adType.toString().lowercase()] = adType
            }
        }

        /**
         * Lowercases the input before the lookup, so "ADMOB_INST" finds ADMOB_INST through
         * "admob_inst". Matching is by raw value, not constant name: "ADMOB_REWARD" gives null
         * because that type's raw value is "admob_rewarded". Unknown strings also give null.
         */
        operator fun get(rawValue: String): AdType? {
            return ENUM_MAP[rawValue.lowercase()]
        }
    }
}
