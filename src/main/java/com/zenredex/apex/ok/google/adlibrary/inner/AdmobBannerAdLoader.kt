/*
 * Loads one AdMob banner for an ad unit and reports the outcome through BaseAdLoader. load builds
 * an AdView, attaches a listener and starts the request. The listener later hands the view,
 * wrapped in an AdWrapper, to responseLoaded, or hands a LolLoadError to responseFail. It also
 * forwards opens and impressions to the stored callback.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

/**
 * pid is used here only to tag load errors. adSize is fixed at construction and applied to every
 * view this loader creates.
 */
class AdmobBannerAdLoader(
    context: Context,
    val pid: String,
    adid: String,
    private var adSize: AdSize
) : BaseAdLoader(context, adid) {

    override fun adType(): AdType {
        return AdType.ADMOB_BANNER
    }

    /**
     * Each call creates a new AdView and replaces the stored callback. The listeners read that
     * field, so events from an earlier view reach the latest callback.
     */
    override fun load(callback: BaseAdCallback?) {
        baseAdCallback = callback
        // This throws when the base context has already been cleared, so load must run while
        // the context is still alive.
        val admobView = AdView(currentContext()!!)
        admobView.setAdSize(adSize)
        admobView.setAdUnitId(adid)
        admobView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        admobView.setAdListener(object : AdListener() {

            override fun onAdClicked() {
                super.onAdClicked()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_BANNER, "show", "onAdClicked")
                }
            }

            // An opened ad is what the callback receives as a click; onAdClicked above is only
            // logged.
            override fun onAdOpened() {
                super.onAdOpened()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_BANNER, "show", "onAdOpened")
                }
                baseAdCallback?.onAdClicked()
            }

            override fun onAdImpression() {
                super.onAdImpression()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_BANNER, "show", "onAdImpression")
                }
                baseAdCallback?.onAdShow(AdType.ADMOB_BANNER)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_BANNER, "load", "onAdLoaded")
                }
                // The wrapper holds the same AdView that made the request, so it can be attached
                // to a container directly.
                val adWrapper = AdWrapper(admobView, AdType.ADMOB_BANNER)
                responseLoaded(adWrapper)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.ADMOB_BANNER, "load", "onAdFailedToLoad")
                }
                val loadError =
                    LolLoadError.build(pid, adid, AdType.ADMOB_BANNER, loadAdError)
                responseFail(loadError)
            }
        })
        // The request runs asynchronously: load returns at once, and results arrive only through
        // the listener.
        admobView.loadAd(AdRequest.Builder().build())
    }
}
