/*
 * Places a loaded MAX native ad view into the adapter's container, sets which of its parts take
 * clicks from clickableZone, then reports onAdShow to the given callback. Any exception is logged
 * and swallowed, such as a wrapper holding another view type, and onAdShow is then not called.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.view.ViewGroup
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

object MaxNativeAdShower {
    fun show(
        showAdapter: AdInnerShowAdapter,
        adWrapper: AdWrapper,
        clickableZone: AdConfig.ClickableZone,
        callback: BaseAdCallback?
    ) {
        try {
            val adContainer: ViewGroup = showAdapter.getAdContainer()
            // Clearing first leaves this ad view as the container's only child after a successful
            // show.
            adContainer.removeAllViews()
            val ad: MaxNativeAdView = adWrapper.ad as MaxNativeAdView
            // Detach from any previous container before re-adding
            val parent = ad.parent
            if (null != parent && parent is ViewGroup) {
                parent.removeView(ad)
            }
            adContainer.addView(ad)
            // These five views are used without null checks. If any is null, the exception goes to
            // the catch below and onAdShow is skipped.
            ad.iconImageView.isClickable = clickableZone.iconClickable
            ad.titleTextView.isClickable = clickableZone.titleClickable
            ad.bodyTextView.isClickable = clickableZone.contentClickable
            ad.mediaContentViewGroup.isClickable = clickableZone.mediaClickable
            ad.callToActionButton.isClickable = clickableZone.buttonClickable
            // This runs only after the view is attached and clickability is set, so onAdShow means
            // the ad is in the container.
            callback?.onAdShow(AdType.MAX_NATIVE)
        } catch (e: Throwable) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(AdType.MAX_NATIVE, "show", e.localizedMessage)
            }
        }
    }
}
