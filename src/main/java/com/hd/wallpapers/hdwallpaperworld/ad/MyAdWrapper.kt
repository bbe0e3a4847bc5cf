/*
 * Wraps the ad library's interstitial dispatcher so callers can check for a cached ad, load one or
 * show one by placement name. The library's callbacks are logged and forwarded to small optional
 * listeners. Loading and showing do nothing when the activity is finishing, and loadAdIfNotCached
 * adds a cache check in front of loading. One shared instance is created lazily through the
 * companion object, and it counts shown ads other than the splash placement.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

import android.app.Activity
import android.util.Log
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher

class MyAdWrapper {

    /**
     * Asks the dispatcher's canShow about this placement with a false flag; loadAdIfNotCached uses
     * the answer to skip reloading an ad that is already cached.
     */
    fun hasCache(placement: String): Boolean {
        return LOLAdsInstDispatcher.canShow(placement, false)
    }

    /**
     * Every callback in both listener interfaces has an empty default body, so callers override
     * only the events they care about.
     */
    interface LoLLoadListener {
        fun loaded() {

        }

        fun loadFailed(error: LolLoadError?) {

        }

    }

    interface LolShowListener {
        fun shown() {

        }

        fun closed() {

        }

        fun showFailed(error: LolShowError?) {

        }

    }

    /**
     * Builds a loader whose callback logs the result and forwards it to the listener, then starts
     * the load. A finishing activity returns before any loader exists, so the listener gets no
     * callback at all.
     */
    fun loadAd(act: Activity, placement: String, listener: LoLLoadListener? = null) {
        if (act.isFinishing) {
            return
        }
        val loader = LOLAdsInstDispatcher.getLoader(act, placement, object : AdLoadListener {
            override fun onAdLoadFailed(error: LolLoadError?) {

                Log.d(logTag, "placement[$placement]: 加载失败--${error?.msg}")
                listener?.loadFailed(error)
            }

            override fun onAdLoaded() {
                Log.d(logTag, "placement[$placement]: 加载成功")
                listener?.loaded();
            }

        })
        loader.loadAd()
    }

    fun loadAdIfNotCached(act: Activity, placement: String, listener: LoLLoadListener? = null) {
        if (!act.isFinishing && !hasCache(placement)) {
            loadAd(act, placement, listener)
        }
    }

    /**
     * Raised in onAdShown for every placement except "inst_splash"; being an instance field on the
     * shared wrapper, it counts only shows made through this object.
     */
    private var adNumber = 0
    /**
     * Only shown, closed and showFailed reach the listener; clicks are just logged, and the
     * rewarded, after-click-close and delayed-close events are ignored.
     */
    fun showAd(act: Activity, placement: String, listener: LolShowListener? = null) {
        if (act.isFinishing) {
            return
        }
        val shower = LOLAdsInstDispatcher.getShower(act, placement, object : AdShowListener{
            override fun onAdClicked() {
                Log.d(logTag, "AD isshowing--true onAdClicked ")
            }

            override fun onAdClosed() {
                Log.d(logTag,"AD isshowing--false onAdClosed ")
                listener?.closed()
            }

            override fun onAdRewarded() {

            }

            override fun onAdShowFailed(error: LolShowError?) {
                listener?.showFailed(error)
                Log.d(logTag, "AD isshowing--false onAdShowFailed ")
            }

            override fun onAdShown() {
                listener?.shown()
                if ("inst_splash" != placement){
                    adNumber +=1;
                }
                Log.d(logTag, "AD isshowing--true onAdShown ")

            }

            override fun onAfterClickClosed() {

            }

            override fun onDelayClosed() {

            }

        })
        shower.showAd()
    }

    val logTag = "MyAdWrapper"
    /**
     * Kotlin's default lazy mode is synchronized, so the first access from any thread creates the
     * single shared wrapper.
     */
    companion object {
        val shared: MyAdWrapper by lazy {
            MyAdWrapper()
        }
    }

}
