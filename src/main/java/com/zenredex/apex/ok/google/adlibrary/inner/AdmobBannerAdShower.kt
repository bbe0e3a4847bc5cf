/*
 * Clears the adapter's container and moves the banner view into it, centred at wrap-content size,
 * after detaching it from any earlier parent.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

/**
 * Attaches a loaded banner AdView to the show adapter's container.
 */
object AdmobBannerAdShower {

    fun show(showAdapter: AdInnerShowAdapter, adWrapper: AdWrapper) {
        try {
            val container: FrameLayout = showAdapter.getAdContainer()
            container.removeAllViews()
            val adView: AdView = adWrapper.ad as AdView
            val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // Android refuses to add a view that already has a parent, so a banner shown elsewhere
            // before is detached first.
            val parent: ViewParent? = adView.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(adView)
            }
            container.addView(adView, layoutParams)
            container.requestLayout()
        } catch (e: Throwable) {
            // A wrong ad type or a view error lands here after the container was already cleared,
            // leaving it empty. With logging enabled the error is logged and rethrown; otherwise
            // it is swallowed.
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(AdType.ADMOB_BANNER, "show", e.localizedMessage)
                e.printStackTrace()
                throw e
            }
        }
    }
}
