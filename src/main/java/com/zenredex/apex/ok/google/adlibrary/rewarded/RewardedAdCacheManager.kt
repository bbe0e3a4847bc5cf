/*
 * Holds at most one cached rewarded ad per place for each of the two networks, in two maps keyed
 * by place, behind a lazily created singleton. Lookups follow the place's priorList from
 * AdConfigLoader and return the first network in that order that has an entry. getAdCache leaves
 * the entry in place, while popAdCache removes it.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader

import java.util.LinkedHashMap

class RewardedAdCacheManager {
    companion object {
        val instance: RewardedAdCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RewardedAdCacheManager()
        }
    }

    private val mAdmobRewardedCacheDict = LinkedHashMap<String, RewardedAdCache>()
    private val mMaxRewardedCacheDict = LinkedHashMap<String, RewardedAdCache>()

    /**
     * A new entry for the same place and type replaces the old one; other ad types are ignored.
     */
    fun setAdCache(place: String, adCache: RewardedAdCache) {
        when (adCache.adType) {
            AdType.ADMOB_REWARD -> mAdmobRewardedCacheDict[place] = adCache
            AdType.MAX_REWARDED -> mMaxRewardedCacheDict[place] = adCache
            else -> {}
        }
    }

    /**
     * Entries are returned without a validity check. Example: with priorList [MAX_REWARDED,
     * ADMOB_REWARD] and both cached, the MAX entry is returned. A null config or priorList gives
     * null.
     */
    fun getAdCache(place: String): RewardedAdCache? {
        val config = AdConfigLoader.getConfig(place)
        config?.priorList?.let {
            for (i in 0 until it.size) {
                val adType = it[i]

                val adCache: RewardedAdCache? = if (adType === AdType.ADMOB_REWARD) {
                    mAdmobRewardedCacheDict[place]
                } else if (adType === AdType.MAX_REWARDED) {
                    mMaxRewardedCacheDict[place]
                } else {
                    null
                }

                if (adCache != null) return adCache
            }
        }
        return null
    }

    /**
     * Only the returned entry is removed; lower-priority entries for the place stay cached.
     */
    fun popAdCache(place: String): RewardedAdCache? {
        val config = AdConfigLoader.getConfig(place)
        config?.priorList?.let {
            for (i in 0 until it.size) {
                val adType = it[i]

                var adCache: RewardedAdCache? = null
                if (adType === AdType.ADMOB_REWARD) {
                    adCache = mAdmobRewardedCacheDict.remove(place)
                } else if (adType === AdType.MAX_REWARDED) {
                    adCache = mMaxRewardedCacheDict.remove(place)
                }

                if (adCache != null) return adCache
            }
        }
        return null
    }
}
