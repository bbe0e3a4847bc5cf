/*
 * Keeps loaded interstitial and app-open ads in four maps, one per ad type, each keyed by place,
 * and is reached through a single lazily created instance. setAdCache files an entry by its ad
 * type, and getAdCache and popAdCache walk the place's priority list from AdConfigLoader and
 * return the first entry found. popAdCache also removes that entry so it cannot be shown twice.
 * For interstitial types the substitute place acts as a fallback key. Validity is not checked
 * here; callers such as the dispatcher call isValid on what they receive.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdPlace
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

/**
 * 广告缓存管理器
 * 用于缓存广告数据
 * <p>
 * 1. admob 插屏广告缓存
 * 2. admob 开屏广告缓存
 * 3. max 插屏广告缓存
 * 4. max 开屏广告缓存
</p> */
class InstAdCacheManager {
    /*** admob 插屏广告缓存 Map，以 place 为 key */
    private val mAdmobAdCacheDict: MutableMap<String, InstAdCache>
    /*** max 插屏广告缓存 Map，以 place 为 key */
    private val mMaxAdCacheDict: MutableMap<String, InstAdCache>
    /*** admob 开屏广告缓存 Map，以 place 为 key */
    private val mAdmobOpenAdCacheDict: MutableMap<String, InstAdCache>
    /*** max 开屏广告缓存 Map，以 place 为 key */
    private val mMaxOpenAdCacheDict: MutableMap<String, InstAdCache>

    /**
     * LinkedHashMap keeps insertion order, so iterating the exposed maps visits places in the
     * order they were first stored.
     */
    init {
        mAdmobAdCacheDict = LinkedHashMap()
        mMaxAdCacheDict = LinkedHashMap()
        mAdmobOpenAdCacheDict = LinkedHashMap()
        mMaxOpenAdCacheDict = LinkedHashMap()
    }

    /**
     * 保存缓存
     *
     * @param place 广告缓存的位置
     * @param adCache 广告缓存
     */
    fun setAdCache(place: String, adCache: InstAdCache) {
        // A second entry for the same type and place replaces the earlier one; entries of any
        // other ad type are dropped without being stored.
        when (adCache.adType) {
            AdType.ADMOB_INST -> {
                mAdmobAdCacheDict[place] = adCache
            }
            AdType.MAX_INST -> {
                mMaxAdCacheDict[place] = adCache
            }
            AdType.ADMOB_OPEN -> {
                mAdmobOpenAdCacheDict[place] = adCache
            }
            AdType.MAX_OPEN -> {
                mMaxOpenAdCacheDict[place] = adCache
            }
            else -> {}
        }
    }

    /**
     * 获取缓存
     * 可以循环遍历广告的优先级，先获取广告优先级 1 对应的缓存，
     * 如果存在，直接返回，如果不存在，再查询优先级 2 对应的缓存，
     * 可以此类推，直到所有广告都没有获取到缓存
     *
     * @param place 广告缓存的位置
     * @param useSubstitute 是否使用广告缓存的替补，在本地配置中配置，一级替补位
     * @return 广告缓存
     */
    fun getAdCache(place: String, useSubstitute: Boolean = false): InstAdCache? {
        var cache: InstAdCache? = null
        // 根据广告类型和place获取缓存
        val config = AdConfigLoader.getConfig(place)
        if (config != null) {
            val priorList = config.priorList
            val len = priorList.size
            // Priority order decides the result: with priorList [MAX_INST, ADMOB_INST] and only an
            // Admob entry for the place, the Max lookup yields null and the loop goes on to return
            // the Admob entry.
            for (i in 0 until len) {
                val type = priorList[i]
                if (type === AdType.ADMOB_INST) {
                    cache = mAdmobAdCacheDict[place]
                    // The substitute key is tried only when the caller asks for it and only for
                    // interstitial types; app-open lookups never fall back.
                    if (useSubstitute && cache == null) {
                        cache = mAdmobAdCacheDict[AdPlace.PLACE_INST_SUBSTITUTE]
                    }
                } else if (type === AdType.MAX_INST) {
                    cache = mMaxAdCacheDict[place]
                    if (useSubstitute && cache == null) {
                        cache = mMaxAdCacheDict[AdPlace.PLACE_INST_SUBSTITUTE]
                    }
                } else if (type === AdType.ADMOB_OPEN) {
                    cache = mAdmobOpenAdCacheDict[place]
                } else if (type === AdType.MAX_OPEN) {
                    cache = mMaxOpenAdCacheDict[place]
                }
                // The first non-null hit wins even if it is expired or not ready; an empty
                // priorList or no match at all gives null.
                if (cache != null) {
                    break
                }
            }
        }
        return cache
    }

    /**
     * 获取指定位置的缓存，并从缓存中删除，在广告显示完之后使用，避免重复显示
     *
     * @param place 广告位
     * @return 广告对象
     */
    fun popAdCache(place: String): InstAdCache? {
        var cache: InstAdCache? = null
        // 根据广告类型和place获取缓存
        val config = AdConfigLoader.getConfig(place)
        if (config != null) {
            val priorList = config.priorList
            val len = priorList.size
            for (i in 0 until len) {
                val type = priorList[i]
                if (type === AdType.ADMOB_INST) {
                    // Unlike getAdCache, the substitute fallback here does not depend on a flag
                    // for interstitial types, and each lookup removes what it finds, so a
                    // substitute ad is consumed by whichever place pops it first. Removing a
                    // missing key changes nothing, so only the returned entry leaves its map.
                    cache = mAdmobAdCacheDict.remove(place)
                    if (cache == null) {
                        cache = mAdmobAdCacheDict.remove(AdPlace.PLACE_INST_SUBSTITUTE)
                        if (cache != null && AdFlow.ENABLE_LOG) {
                            AdLogger.log4Ad(
                                "LOLAds-inst", place, "cache",
                                "使用了替补广告位广告"
                            )
                        }
                    }
                } else if (type === AdType.MAX_INST) {
                    cache = mMaxAdCacheDict.remove(place)
                    if (cache == null) {
                        cache = mMaxAdCacheDict.remove(AdPlace.PLACE_INST_SUBSTITUTE)
                        if (cache != null && AdFlow.ENABLE_LOG) {
                            AdLogger.log4Ad(
                                "LOLAds-inst", place, "cache",
                                "使用了替补广告位广告"
                            )
                        }
                    }
                } else if (type === AdType.ADMOB_OPEN) {
                    cache = mAdmobOpenAdCacheDict.remove(place)
                } else if (type === AdType.MAX_OPEN) {
                    cache = mMaxOpenAdCacheDict.remove(place)
                }
                if (cache != null) {
                    break
                }
            }
        }
        return cache
    }

    /**
     * These return the live backing maps typed as read-only, so later sets and pops show through
     * to anyone holding the returned reference.
     */
    fun getAdmobInstCache(): Map<String, InstAdCache> = mAdmobAdCacheDict

    fun getAdmobOpenCache(): Map<String, InstAdCache> = mAdmobOpenAdCacheDict

    fun getMaxInstCache(): Map<String, InstAdCache> = mMaxAdCacheDict

    fun getMaxOpenCache(): Map<String, InstAdCache> = mMaxOpenAdCacheDict

    /**
     * The SYNCHRONIZED lazy builds the manager once, on first access, even when several threads
     * reach instance together.
     */
    companion object {
        /*** 单例模式 */
        private val instanceDelegate: Lazy<InstAdCacheManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InstAdCacheManager() }

        val instance: InstAdCacheManager
            get() = instanceDelegate.value
    }
}
