/*
 * Turns a loaded AdMob native ad into a view. The load adapter supplies the layout and view ids,
 * and the show adapter supplies the container. The headline, body and call-to-action texts go into
 * their TextViews. The title, body, button and icon views are registered with the NativeAdView
 * before the ad is bound. Then the zone's flags decide which of the five views take clicks.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerLoadAdapter
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

/**
 * Fills the load adapter's AdMob layout with a loaded native ad, applies per-zone clickability and
 * puts it into the container; any failure is logged and swallowed. The show itself is reported by
 * the loader's impression callback.
 */
object AdmobNativeAdShower {
    fun show(
        context: Context,
        loadAdapter: AdInnerLoadAdapter,
        showAdapter: AdInnerShowAdapter,
        adWrapper: AdWrapper,
        clickableZone: AdConfig.ClickableZone
    ) {
        try {
            // If the wrapper holds anything other than a NativeAd, this cast throws, and the catch
            // below turns it into a log line with nothing shown.
            val nativeAd: NativeAd = adWrapper.ad as NativeAd
            // With a null root, the layout's root layout_* attributes are not applied, so the view
            // gets the container's default layout params when added.
            val adView = LayoutInflater.from(context)
                .inflate(loadAdapter.getAdmobLayoutResId(), null) as NativeAdView
            // Each id must exist in the inflated layout and be a TextView for the three texts.
            // Otherwise findViewById or the cast fails and the whole show is dropped.
            val title: TextView = adView.findViewById(loadAdapter.getTitleId())
            val content: TextView = adView.findViewById(loadAdapter.getContentId())
            val button: TextView = adView.findViewById(loadAdapter.getCallToActionId())
            val icon: View = adView.findViewById(loadAdapter.getIconId())
            // media is only looked up to set its clickability; it is not registered with the ad
            // view here.
            val media: View = adView.findViewById(loadAdapter.getMediaViewId())
            // A null headline, body or call to action leaves its TextView empty.
            title.text = nativeAd.headline
            content.text = nativeAd.body
            button.text = nativeAd.callToAction
            adView.headlineView = title
            adView.bodyView = content
            adView.callToActionView = button
            adView.iconView = icon
            adView.setNativeAd(nativeAd)
            // Clickability is set after the ad is bound, since binding makes every asset view
            // clickable.
            icon.isClickable = clickableZone.iconClickable
            title.isClickable = clickableZone.titleClickable
            content.isClickable = clickableZone.contentClickable
            media.isClickable = clickableZone.mediaClickable
            button.isClickable = clickableZone.buttonClickable
            val adContainer: ViewGroup = showAdapter.getAdContainer()
            // Clearing first keeps exactly one ad in the container when a new one replaces an
            // earlier one.
            adContainer.removeAllViews()
            adContainer.addView(adView)
        } catch (e: Throwable) {
            // Every Throwable ends here. A failure before removeAllViews leaves the container as
            // it was, and with logging off it is silent.
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log4Ad(AdType.ADMOB_NATIVE, "show", e.localizedMessage ?: e.toString())
            }
        }
    }
}
