/*
 * Loads one AdMob native ad for an ad unit through an AdLoader and reports it through
 * BaseAdLoader. The loaded NativeAd arrives through the forNativeAd listener and is wrapped for
 * responseLoaded. The ad listener forwards closes, clicks and impressions to the stored callback
 * and turns load failures into a LolLoadError for responseFail.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.zenredex.apex.ok.google.adlibrary.async.Async
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

class AdmobNativeAdLoader(
    context: Context,
    val pid: String,
    adid: String
) : BaseAdLoader(context, adid) {

    override fun adType(): AdType {
        return AdType.ADMOB_NATIVE
    }

    /**
     * currentContext() is asserted non-null outside the try block below, so a cleared context
     * throws out of load instead of becoming a load failure.
     */
    override fun load(callback: BaseAdCallback?) {
        baseAdCallback = callback
        val builder: AdLoader.Builder =
            AdLoader.Builder(currentContext()!!, adid)
        builder.forNativeAd(NativeAd.OnNativeAdLoadedListener { nativeAd: NativeAd ->
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(AdType.ADMOB_NATIVE, "load", "onAdLoaded")
            }
            val adWrapper = AdWrapper(nativeAd, AdType.ADMOB_NATIVE)
            responseLoaded(adWrapper)
        })
        // Each call replaces the stored callback, and these listeners read the field, so events
        // from an earlier ad reach the latest callback.
        val adLoader: AdLoader = builder.withAdListener(object : AdListener() {

            override fun onAdClosed() {
                super.onAdClosed()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_NATIVE, "show", "onAdClosed")
                }
                baseAdCallback?.onAdClosed()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_NATIVE, "show", "onAdClicked")
                }
                baseAdCallback?.onAdClicked()
            }

            override fun onAdImpression() {
                super.onAdImpression()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_NATIVE, "show", "onAdImpression")
                }
                baseAdCallback?.onAdShow(AdType.ADMOB_NATIVE)
            }

            // Opens and this listener's own load event are not forwarded. Success is reported only
            // through the forNativeAd listener.
            override fun onAdOpened() {
                super.onAdOpened()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(
                        AdType.ADMOB_NATIVE,
                        "load",
                        "onAdFailedToLoad" + loadAdError.code
                    )
                }
                val loadError =
                    LolLoadError.build(pid, adid, AdType.ADMOB_NATIVE, loadAdError)
                responseFail(loadError)
            }
        }).build()
        try {
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // A synchronous exception from starting the request becomes a load failure built from
            // the exception. It is posted to the UI thread instead of being reported from inside
            // load.
            Async.runOnUiThread { responseFail(LolLoadError.build(pid, adid, AdType.ADMOB_NATIVE, e)) }
        }
    }
}
