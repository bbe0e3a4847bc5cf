/*
 * Loads one AppLovin MAX native ad. load() stores the callback, creates the SDK's native loader
 * for adid, attaches revenue and ad listeners, and then requests the ad. The request either uses a
 * MaxNativeAdView built from innerAdapter's layout and view ids, or passes no view. A loaded view
 * goes to responseLoaded wrapped as MAX_NATIVE, a failure goes to responseFail as a LolLoadError,
 * and clicks go straight to baseAdCallback. The custom-view path needs FlowCfg.getMaxNativeType()
 * to return true and innerAdapter to be non-null.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfg
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerLoadAdapter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

class MaxNativeAdLoader(
    context: Context,
    val pid: String,
    adid: String,
    var innerAdapter: AdInnerLoadAdapter?
) : BaseAdLoader(context, adid) {
    override fun load(callback: BaseAdCallback?) {
        baseAdCallback = callback
        // The SDK class is written with its full package because this class has the same simple
        // name.
        val loader = com.applovin.mediation.nativeAds.MaxNativeAdLoader(adid, currentContext()!!)
        // Revenue events are only logged; nothing reaches the callback.
        loader.setRevenueListener { ad: MaxAd? ->
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(AdType.MAX_NATIVE, "load", "onAdRevenuePaid")
            }
        }
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {
                super.onNativeAdLoaded(nativeAdView, ad)
                // If the SDK reports a load with a null view, it is only logged. Neither
                // responseLoaded nor responseFail runs, so the caller gets no result for that
                // load.
                if (nativeAdView != null) {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log4Ad(AdType.MAX_NATIVE, "load", "onAdLoaded")
                    }
                    // The wrapper holds the rendered MaxNativeAdView, which MaxNativeAdShower
                    // later casts and adds to its container.
                    responseLoaded(AdWrapper(nativeAdView, AdType.MAX_NATIVE))
                } else {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log4Ad(AdType.MAX_NATIVE, "load", "onAdLoaded but ad is null")
                    }
                }
            }

            override fun onNativeAdClicked(ad: MaxAd?) {
                super.onNativeAdClicked(ad)
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log4Ad(AdType.MAX_NATIVE, "show", "onAdClicked")
                }
                // Like the banner, click events skip BaseAdLoader and read whatever callback the
                // most recent load stored.
                baseAdCallback?.onAdClicked()
            }

            override fun onNativeAdLoadFailed(
                tag: String?,
                error: MaxError?
            ) {
                super.onNativeAdLoadFailed(tag, error)
                if (AdFlow.ENABLE_LOG && error != null) {
                    AdLogger.log4Ad(AdType.MAX_NATIVE, "load", "onAdFailedToLoad: ${error}")
                }
                val loadError = LolLoadError.build(
                    pid,
                    adid,
                    AdType.MAX_NATIVE,
                    error
                )
                // Only the error is reported here; the SDK loader itself is not released or
                // reused.
                responseFail(loadError)
            }
        })
        // For example, getMaxNativeType() true with an adapter set takes the custom-view path.
        // Getting true with a null adapter, or getting false, calls loadAd() with no view.
        if (FlowCfg.getMaxNativeType() && innerAdapter != null) {
            // Use the custom layout when a view can be built, otherwise the default one
            var adView = createNativeAdView()
            if (adView != null) {
                loader.loadAd(adView);
            } else {
                loader.loadAd();
            }
        } else {
            loader.loadAd();
        }
    }

    /**
     * Returns null only when innerAdapter is null at call time. Otherwise each adapter id is bound
     * to its slot (title, body, advertiser, options, icon, media, call to action), and the view is
     * built on currentContext(), which must not be null.
     */
    private fun createNativeAdView(): MaxNativeAdView? {
        return innerAdapter?.let {
            val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(it.getMaxLayoutResId())
                .setTitleTextViewId(it.getTitleId())
                .setBodyTextViewId(it.getContentId())
                .setAdvertiserTextViewId(it.getAdvertiserTextViewId())
                .setOptionsContentViewGroupId(it.getOptionsContentViewGroupId())
                .setIconImageViewId(it.getIconId())
                .setMediaContentViewGroupId(it.getMediaViewId())
                .setCallToActionButtonId(it.getCallToActionId())
                .build()
            MaxNativeAdView(binder, currentContext()!!)
        }
    }

    /**
     * Matches the MAX_NATIVE type used in this loader's wrapper, errors and logs.
     */
    override fun adType(): AdType {
        return AdType.MAX_NATIVE
    }
}
