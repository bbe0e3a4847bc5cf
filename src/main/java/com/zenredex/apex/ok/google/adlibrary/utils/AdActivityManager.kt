/*
 * Tracks which full-screen ad activity from several ad SDKs is in the foreground, using one
 * lifecycle callback registered on the application, and tells one listener when the user leaves
 * that ad and comes back to it. setControl must run first: it stores the application, which the
 * add and remove callback methods cast to Application, and it reads the device's ANDROID_ID.
 * Resuming an ad activity makes it current. A pause while the ad is not marked closed counts as
 * leaving and sets the click flag. Destroying the current ad resets both flags and drops the
 * listener. All of this state lives in the single lazily created instance.
 */
package com.zenredex.apex.ok.google.adlibrary.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings

import com.adcolony.sdk.AdColonyInterstitialActivity
import com.applovin.adview.AppLovinFullscreenActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.zenredex.apex.ok.google.adlibrary.async.Async
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.utils.log.LogUtil
import com.mbridge.msdk.reward.player.MBRewardVideoActivity
import com.unity3d.services.ads.adunit.AdUnitActivity

import kotlin.LazyThreadSafetyMode

class AdActivityManager {

    /**
     * Set only by setControl; while it is still null, the casts in addActivityLifeCallbacks and
     * removeActivityLifeCallbacks throw.
     */
    private var mApplicationContext: Context? = null

    /**
     * 当前显示的广告界面
     */
    private var mCurrentShowAd: Activity? = null

    val currentShowAd: Activity?
        get() = mCurrentShowAd

    val context: Context?
        get() = mApplicationContext

    /**
     * True after doClose or setAdClose(true), so a later pause is not reported as leaving the ad;
     * cleared when the current ad is destroyed.
     */
    private var isAdClosed: Boolean = false
    /**
     * Set when an ad activity pauses while not closed, and stays set until the current ad is
     * destroyed, so each resume of an ad activity until then calls onReturnAdFromOutside.
     */
    private var isAdClicked: Boolean = false

    private var mAID: String? = null
    val aID: String?
        get() = mAID

    /**
     * delay will invoke doClose()
     */
    fun doDelayClose(delayMs: Long) {
        // The close runs later on the UI thread and finishes whatever ad is current at that
        // moment, which may not be the ad shown when it was scheduled.
        Async.scheduleTaskOnUiThread(delayMs) { doClose() }
    }

    /**
     * Does nothing when no ad activity has resumed yet or the last one was destroyed.
     */
    fun doClose() {
        if (mCurrentShowAd != null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log(
                        "LOLAds-inst",
                        "AdActivityManager: doClose->" + mCurrentShowAd!!.javaClass.canonicalName
                )
            }
            // The ad stays current until it is destroyed, so its destroy still clears the click
            // state; marked closed, its pause is not taken for leaving the ad.
            isAdClosed = true
            mCurrentShowAd!!.finish()
        }
    }

    fun addActivityLifeCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
        (mApplicationContext as Application).registerActivityLifecycleCallbacks(callbacks)
    }

    fun removeActivityLifeCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
        (mApplicationContext as Application).unregisterActivityLifecycleCallbacks(callbacks)
    }


    /**
     * onLeaveAdGoOutside is called from a pause and onReturnAdFromOutside from a resume of an ad
     * activity.
     */
    interface InstAdLeaveAndReturnListener {
        fun onLeaveAdGoOutside()
        fun onReturnAdFromOutside()
    }

    fun setControl(application: Application) {
        mApplicationContext = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(
                    activity: Activity,
                    bundle: Bundle?
            ) {
            }

            // Only the destroy of the current ad resets state; destroys of other activities are
            // ignored, and the listener must be set again for the next ad.
            override fun onActivityDestroyed(activity: Activity) {
                if (mCurrentShowAd === activity) {
                    mCurrentShowAd = null

                    isAdClosed = false
                    isAdClicked = false
                    mListener = null
                }
            }

            // Example: the user taps the ad and a browser opens, so the ad pauses with isAdClosed
            // false, the listener gets onLeaveAdGoOutside and isAdClicked becomes true; on return
            // the ad resumes and onReturnAdFromOutside follows.
            override fun onActivityPaused(activity: Activity) {
                try {
                    // With no current ad, no ad has resumed, so the pause is ignored; any
                    // exception here is swallowed silently.
                    if (mCurrentShowAd == null) return
                    if (isAdActivity(activity)) {
                        if (!isAdClosed) {
                            if (mListener != null) mListener!!.onLeaveAdGoOutside()
                            isAdClicked = true
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onActivityResumed(activity: Activity) {
                try {
                    if (isAdActivity(activity)) {
                        // Any ad activity that resumes replaces the previous current one.
                        mCurrentShowAd = activity
                        if (isAdClicked && mListener != null) {
                            mListener!!.onReturnAdFromOutside()
                        }
                    }
                } catch (e: Exception) {
                    if (AdFlow.ENABLE_LOG) {
                        LogUtil.e("LOLAds-inst", e)
                        AdLogger.e("LOLAds-inst", e)
                    }
                }

            }

            override fun onActivitySaveInstanceState(
                    activity: Activity,
                    bundle: Bundle
            ) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
        try {
            // The hash code is only a fallback; it is kept if the ANDROID_ID lookup throws, and
            // otherwise replaced by whatever getString returns.
            mAID = "" + this.hashCode()
            if (mApplicationContext != null)
                mAID = Settings.Secure.getString(
                        mApplicationContext!!.contentResolver, Settings.Secure.ANDROID_ID
                )
        } catch (e: Exception) {
            if (AdFlow.ENABLE_LOG) {
                LogUtil.e("LOLAds-inst", e)
                AdLogger.e("LOLAds-inst", e)
            }
        }
    }

    fun setAdClose(closing: Boolean) {
        isAdClosed = closing
    }

    fun setInstAdListener(listener: InstAdLeaveAndReturnListener) {
        this.mListener = listener
    }

    private var mListener: InstAdLeaveAndReturnListener? = null

    companion object {

        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: AdActivityManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdActivityManager()
        }

        /**
         * Matches by type, so subclasses of the listed SDK activities count as ad activities too.
         */
        fun isAdActivity(activity: Activity): Boolean {
            return (activity is AdActivity ||
                    activity is AudienceNetworkActivity// Facebook
                    || activity is AppLovinFullscreenActivity// AppLovin
                    || activity is AdColonyInterstitialActivity// AdColony
                    || activity is AdUnitActivity// Unity
                    || activity is com.vungle.warren.AdActivity// Vungle
                    || activity is MBRewardVideoActivity)
        }
    }


}
