/*
 * Loads one AppLovin MAX banner. load() stores the callback, builds a MaxAdView for adid, attaches
 * a listener, sets the view's size and background, then starts the request. Load outcomes go
 * through BaseAdLoader's responseLoaded or responseFail. Click, display and hide events go
 * straight to the stored baseAdCallback. On success the MaxAdView itself is what lands in
 * AdWrapper.ad, which is the type MaxBannerAdShower casts it to.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.zenredex.apex.ok.google.adlibrary.R
import com.zenredex.apex.ok.google.adlibrary.async.Async
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.ResourceUtil

/**
 * Loads one AppLovin MAX banner and reports through BaseAdLoader; bannerHeightPx is used directly as
 * the banner height in pixels, not dp.
 */
class MaxBannerAdLoader(
    context: Context,
    val pid: String,
    adid: String,
    private var bannerHeightPx: Int
) : BaseAdLoader(context, adid) {
    override fun load(callback: BaseAdCallback?) {
        // The listener reads baseAdCallback when each event fires, not when it was created, so a
        // later load call also redirects click, show and close events from views built by earlier
        // loads.
        baseAdCallback = callback

        // Assumes the weak context is still alive; if it was collected, this throws before any
        // callback fires.
        val adView = MaxAdView(adid, currentContext()!!)
        // The listener is attached before loadAd runs, so no load result can arrive before it is
        // in place.
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "load", "onAdLoaded")
                }
                // The wrapper holds the view, not the MaxAd, so the same object that received the
                // load can be added to a container directly.
                val adWrapper = AdWrapper(adView, AdType.MAX_BANNER)
                responseLoaded(adWrapper)
            }

            override fun onAdLoadFailed(tag: String, adError: MaxError?) {
                if (AdFlow.ENABLE_LOG && adError != null) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "load", "onAdFailedToLoad: ${adError}")
                }
                // Destruction is posted through Async.runOnUiThread, so it may run after
                // responseFail below has already reported. The failed view is never wrapped, so no
                // caller receives it.
                Async.runOnUiThread {
                    adView.destroy()
                }
                // A null adError is still passed in, so a failure is reported with pid, adid and
                // type even when the SDK gives no detail.
                val loadError = LolLoadError.build(
                    pid,
                    adid,
                    AdType.MAX_BANNER,
                    adError
                )
                responseFail(loadError)
            }

            override fun onAdClicked(ad: MaxAd) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "show", "onAdClicked")
                }
                baseAdCallback?.onAdClicked()
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "show", "onAdDisplayed")
                }
                baseAdCallback?.onAdShow(
                    AdType.MAX_BANNER
                )
            }

            override fun onAdHidden(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "show", "onAdHidden")
                }
                baseAdCallback?.onAdClosed()
            }

            // Display failures are only logged. baseAdCallback is not told, so a caller waiting
            // for onAdShow hears nothing in this case.
            override fun onAdDisplayFailed(ad: MaxAd, adError: MaxError) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "show", "onAdDisplayFailed")
                }
            }

            // Expand and collapse, below as well, are logged only and forwarded to no callback.
            override fun onAdExpanded(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "show", "onAdExpanded")
                }
            }

            override fun onAdCollapsed(ad: MaxAd?) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_BANNER, "show", "onAdCollapsed")
                }
            }

        })
        // Example: bannerHeightPx 150 gives a full-width banner exactly 150 px tall.
        val bannerLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            bannerHeightPx
        )
        adView.layoutParams = bannerLayoutParams
        // The background colour is set on the banner view itself, so it covers the whole
        // full-width, bannerHeightPx-tall area the view occupies.
        adView.setBackgroundColor(ResourceUtil.getColor(R.color.color_FFF1F1FB))
        // The request starts last, after listener, size and colour are set. Its result comes back
        // only through the listener above.
        adView.loadAd()
    }

    /**
     * This is the same AdType used in this loader's wrapper, errors and log lines.
     */
    override fun adType(): AdType {
        return AdType.MAX_BANNER
    }
}
