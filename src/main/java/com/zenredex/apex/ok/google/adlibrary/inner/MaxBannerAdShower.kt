package com.zenredex.apex.ok.google.adlibrary.inner

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

/**
 * Puts a loaded banner into the container given by showAdapter; any failure is logged and
 * swallowed, so the caller gets no error.
 */
object MaxBannerAdShower {
    fun show(
        showAdapter: AdInnerShowAdapter,
        adWrapper: AdWrapper
    ) {
        try {
            val adContainer = showAdapter.getAdContainer()
            // Old ads are cleared first so the container only ever holds this banner.
            adContainer.removeAllViews()
            // Throws ClassCastException if the wrapper holds another ad kind; the catch below
            // absorbs it.
            val adView: MaxAdView = adWrapper.ad as MaxAdView
            // The banner keeps the width and height its loader set, and is centred in the container.
            val lp = FrameLayout.LayoutParams(
                adView.layoutParams?.width ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                adView.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // Detach from any previous container before re-adding
            val parent = adView.getParent()
            // A view can have one parent only; addView throws if the banner is still attached
            // elsewhere.
            if (null != parent && parent is ViewGroup) {
                parent.removeView(adView)
            }
            adContainer.addView(adView, lp)
            adContainer.requestLayout()
        } catch (e: Throwable) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(AdType.MAX_BANNER, "show", e.localizedMessage)
            }
        }
    }
}
