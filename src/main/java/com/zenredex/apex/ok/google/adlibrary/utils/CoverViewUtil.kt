/*
 * Lays temporary click-absorbing views over a layout or over a full-screen ad's window, and
 * removes each one when a CountDownTimer finishes after the given duration. showCoveringView
 * covers a given FrameLayout with an empty LinearLayout sized to the layout's current width and
 * height. showInterstitialCover acts only on activities that isAdActivity recognises, and adds an
 * InterstitialCoverView over the whole decor view after 100 ms. Each cover has a click listener,
 * so taps land on it rather than on the views beneath it. Both timers do nothing on their
 * one-second ticks; only onFinish matters.
 */
package com.zenredex.apex.ok.google.adlibrary.utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zenredex.apex.ok.google.adlibrary.R
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.view.InterstitialCoverView

object CoverViewUtil {

    fun showCoveringView(context: Context, rootLayout: FrameLayout?, coverDurationMs: Long) {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("showCoveringView ->$coverDurationMs")
        }

        // A null layout or a duration below 1 ms adds nothing and starts no timer.
        if (rootLayout != null && coverDurationMs >= 1) {
            val ll = LinearLayout(context)

            try {
                // The params use width and height, which are the laid-out size rather than the
                // measured size; if the layout has not been laid out yet, both are 0 and the cover
                // has no area.
                rootLayout.measure(0, 0)
                val params = FrameLayout.LayoutParams(
                        rootLayout.width,
                        rootLayout.height
                )
                if (AdFlow.ENABLE_TEST) {
                    // Test builds tint the cover so that it can be seen.
                    ll.setBackgroundColor(context.resources.getColor(R.color.color_FFFC757C))
                }
                rootLayout.addView(ll, params)
                // The empty listener makes the view clickable, so it consumes taps.
                ll.setOnClickListener { }
            } catch (e: Exception) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log("showCoveringView exception->" + e.message)
                }
                if (AdFlow.ENABLE_LOG) {
                    e.printStackTrace()
                }
            }
            // The timer starts even if addView threw, in which case removeView finds nothing; e.g.
            // 3000 ms removes the cover after about 3 seconds.
            object : CountDownTimer(coverDurationMs, 1000L) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log("LOLAds-inner", "cover removeCoverView")
                    }
                    try {
                        rootLayout.removeView(ll)
                    } catch (e: Exception) {
                        if (AdFlow.ENABLE_LOG) {
                            e.printStackTrace()
                        }
                    }
                }
            }.start()
        }
    }

    /********************************************************************************************
     * 在插屏广告展示时，为插屏广告加一堵墙。
     */
    fun showInterstitialCover(activity: Activity?, coverDurationMs: Long) {
        // A null or non-ad activity does nothing, and any Throwable is swallowed.
        if (activity == null) return
        try {
            if (AdActivityManager.isAdActivity(activity)) {
                addInterstitialAdCoverInner(activity, coverDurationMs)
            }
        } catch (e: Throwable) {
            // ignored
        }
    }

    private fun addInterstitialAdCoverInner(activity: Activity, coverDurationMs: Long) {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("addInterstitialAdCoverInner-> ${activity.javaClass.canonicalName}$coverDurationMs")
        }

        val coverView: View = InterstitialCoverView(activity)
        coverView.setOnClickListener {
            // 禁止广告区域的点击
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("interstitial clicked:    ${activity.javaClass.canonicalName}")
            }
        }

        // The cover is added only when the decor view is a FrameLayout.
        val viewGroup = activity.window.decorView ?: return
        if (viewGroup !is FrameLayout) return
        val rootView = activity.window.decorView as FrameLayout
        // Posted 100 ms later on the decor view's queue, so the cover is added after views that
        // were already attached and draws above them as the last child.
        rootView.postDelayed({
            rootView.addView(
                    coverView,
                    FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    )
            )
            // The timer starts only once the cover is added, so removal comes about
            // coverDurationMs plus 100 ms after the call.
            object : CountDownTimer(coverDurationMs, 1000L) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    if (AdFlow.ENABLE_LOG) {
                        AdLogger.log("LOLAds-inst", "cover removeCoverView")
                    }
                    try {
                        rootView.removeView(coverView)
                    } catch (e: Exception) {
                        if (AdFlow.ENABLE_LOG) {
                            e.printStackTrace()
                        }
                    }
                }
            }.start()
        }, 100)
    }
}
