/*
 * Serves as the entry point for interstitial-style ads: it hands out loader and shower objects for
 * an activity and place. It also answers whether a place can show now, whether it has
 * configuration and how many cached ads are usable. canShow reads the shared InstAdCacheManager
 * cache and relies on AdConfigLoader and AdLimitConfig for interval control.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

object LOLAdsInstDispatcher {
    /**
     * 加载器
     *
     * @param activity Activity 上下文
     * @param place    加载广告的广告位
     * @return AdInstLoader
     */
    fun getLoader(
        activity: Activity,
        place: String,
        loadListener: AdLoadListener?
    ): AdInstLoader = AdInstLoader(activity, place, loadListener)

    /**
     * 显示器
     *
     * @param activity Activity 上下文
     * @return AdInstShower
     */
    fun getShower(
        activity: Activity,
        place: String,
        showListener: AdShowListener?
    ): AdInstShower = AdInstShower(activity, place, showListener)

    /**
     * 判断是否可以展示
     *
     * @param place 广告位 ID
     * @param useSubstitute 是否使用替补广告
     */
    fun canShow(place: String, useSubstitute: Boolean): Boolean {
        // With no cached entry for the place, or for the substitute when allowed, the method
        // returns false at once and logs nothing.
        val adCache = InstAdCacheManager.instance.getAdCache(place, useSubstitute) ?: return false
        val isValid = adCache.isValid()
        // inInterval is true only when the place's config enables interval control and
        // AdLimitConfig reports the interval as not yet passed; with the control disabled the
        // place always counts as outside the interval.
        val outInstInterval = !inInterval(place)
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad(
                "LOLAds-inst", place, "canShow",
                "isValid: $isValid; outInstInterval: $outInstInterval"
            )
        }
        // Both must hold: the ad is ready and unexpired, and the interval window has passed.
        return isValid && outInstInterval
    }

    /**
     * 是否在 Inst 广告位点击控制时间间隔内 如果本地配置允许使用时间间隔控制，则判断当前广告位与上次展示的广告位距离是否符合展示的时间间隔 如果本地配置不允许使用时间间隔控制，则默认符合展示的时间间隔
     * 该项控制属于本地快速控制间隔，如果想减少本地控制与云控制的复杂度，可以不使用本项控制
     *
     * @return 是否在Inst点击控制时间间隔之内 true 在 false 不在
     */
    private fun inInterval(place: String): Boolean = (AdConfigLoader.getConfig(place).showIntervalEnable
            && !AdLimitConfig.outOfInstInterval())

    /**
     * 是否有该广告位的配置
     *
     * @param place 广告位
     * @return have:true ; have not:false
     */
    fun hasConfig(place: String): Boolean = AdConfigLoader.getConfig(place).priorList.isNotEmpty()

    /**
     * @return Inst Ad loaded count
     */
    fun getLoadedInstCount(): Int {
        var count = 0
        // Counts valid entries across all four maps, substitute entries included; any exception
        // thrown while checking ends the count, and the total reached so far is returned.
        try {
            for (place in InstAdCacheManager.instance.getAdmobInstCache().keys) {
                if (InstAdCacheManager.instance.getAdmobInstCache()[place]!!.isValid()) {
                    count++
                }
            }
            for (place in InstAdCacheManager.instance.getAdmobOpenCache().keys) {
                if (InstAdCacheManager.instance.getAdmobOpenCache()[place]!!.isValid()) {
                    count++
                }
            }
            for (place in InstAdCacheManager.instance.getMaxInstCache().keys) {
                if (InstAdCacheManager.instance.getMaxInstCache()[place]!!.isValid()) {
                    count++
                }
            }
            for (place in InstAdCacheManager.instance.getMaxOpenCache().keys) {
                if (InstAdCacheManager.instance.getMaxOpenCache()[place]!!.isValid()) {
                    count++
                }
            }
        } catch (e: Exception) {

        }
        return count
    }
}
