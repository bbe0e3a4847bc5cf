/*
 * Shows a splash screen that preloads three interstitial placements, waits on a countdown for one
 * of them to be cached, shows it, and only moves on to the welcome or main screen once that ad
 * closes or fails to show. It also observes settings from the view model and, when they arrive,
 * sets up OneSignal with the configured app id. A tapped notification whose extra data holds an
 * "id" opens the single-wallpaper screen. The needShowAd flag is shared by the countdown's tick
 * and finish callbacks, so the countdown shows at most one ad.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import com.google.gson.JsonParser
import com.hd.wallpapers.hdwallpaperworld.ad.CommonUtil
import com.hd.wallpapers.hdwallpaperworld.ad.CommonUtil.countDown
import com.hd.wallpapers.hdwallpaperworld.ad.MyAdWrapper
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivitySplashBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelAdmob
import com.hd.wallpapers.hdwallpaperworld.model.ModelSettings
import com.hd.wallpapers.hdwallpaperworld.network.Status
import com.hd.wallpapers.hdwallpaperworld.utils.PrefsUtils
import com.hd.wallpapers.hdwallpaperworld.utils.Utils
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.onesignal.OneSignal

class ActivitySplash : BaseActivity<ActivitySplashBinding>() {
    /**
     * Set to true in onCreate and never reset here; the notification-open handler checks it before
     * navigating.
     */
    private var splashOpened = false
    private var id: String = ""
    private val logTag = "--ting--"
    /**
     * Cleared by a countdown tick that shows a cached ad, so later ticks and the finish callback
     * skip showing.
     */
    private var needShowAd = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashOpened = true
        // Lets the window extend past the screen bounds, so the splash can draw under the system
        // bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // With no network the activity finishes after a countdown of 2, but nothing returns here,
        // so the ad loading and settings observation below still start.
        if (!CommonUtil.isNetworkAvailable(this)) {
            Toast.makeText(
                this,
                "Please check the network connection and try again. The app will be exited soon.",
                Toast.LENGTH_SHORT
            ).show()
            countDown(2, {

            }, {}, {
                finish()
            })

        }

        loadAd()


        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        // The callback runs for each non-loading emission that carries data, so the OneSignal
        // setup below runs once per such emission.
        getSettings { modelSettings ->
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

            OneSignal.initWithContext(this)
            OneSignal.setAppId(modelSettings.onesignal_id)
            // Completing with the same notification keeps it displayed while the app is in the
            // foreground.
            OneSignal.setNotificationWillShowInForegroundHandler { notificationReceivedEvent ->
                notificationReceivedEvent.complete(notificationReceivedEvent.notification)
            }
            OneSignal.setNotificationOpenedHandler { result ->
                if (result.notification.additionalData != null) {
                    // A payload without "id" makes json.get return null, and the asString call
                    // then throws; the catch below swallows that, so nothing opens.
                    val json = JsonParser.parseString(result.notification.additionalData.toString()).asJsonObject
                    try {
                        id = json.get("id").asString

                        // splashOpened is set in onCreate, so a tapped notification opens the
                        // wallpaper screen for its id.
                        if (splashOpened) {

                            val bundle = Bundle()
                            bundle.putString("id", id)
                            Utils.startAct(this, ActivitySingleWallpaper::class.java, bundle)
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }


    /**
     * PrefsUtils.getFirst() false routes to the welcome screen, otherwise to the main screen;
     * finish() keeps the splash off the back stack.
     */
    private fun startUi() {
        if (!PrefsUtils.getFirst()) {
            Utils.startAct(this, ActivityWelcome::class.java)
            finish()
        } else {
            Utils.startAct(this, MainActivity2::class.java)
            finish()

        }

    }

    /**
     * Skips LOADING states and forwards only non-null data, so an error result that still carries
     * data reaches the callback.
     */
    private fun getSettings(callback: (ModelSettings) -> Unit) {
        viewModel.getSettings().observe(this) {
            if (it?.status != Status.LOADING) {
                it.data?.let {
                    callback(it)
                }
            }
        }
    }

    /**
     * Same LOADING filter as getSettings, applied to the Admob model.
     */
    private fun getAdmob(callback: (ModelAdmob) -> Unit) {
        viewModel.getAdmob().observe(this) {
            if (it?.status != Status.LOADING) {
                it.data?.let {
                    callback(it)
                }
            }
        }
    }

    private fun loadAd() {

        MyAdWrapper.shared
            .loadAdIfNotCached(this, "inst_splash", object : MyAdWrapper.LoLLoadListener {
                override fun loadFailed(error: LolLoadError?) {
                    super.loadFailed(error)

                }

                override fun loaded() {
                    super.loaded()

                }
            })
        // Show the first cached ad while counting down; at the end fall back to the splash ad
        countDown(10, {
            Log.d(logTag, "倒计时 开始")
        }, {
            Log.d(logTag, "倒计时 nex=$it")
            // Example: if "inst_set" is cached by the third tick, it is shown then, needShowAd
            // becomes false, and the finish callback does nothing.
            if (needShowAd) {
                val cacheAd = getCacheAd()
                if (cacheAd.isNotEmpty()) {
                    Log.d(logTag, "倒计时 nex=$it  hasAd=${cacheAd}")
                    needShowAd = false
                    showAd(cacheAd)
                }
            }
        }, {
            if (needShowAd) {
                val cacheAd = getCacheAd()
                Log.d(logTag, "倒计时 结束   needShowAd  cacheAd=${cacheAd} ")
                if (cacheAd.isNotEmpty()) {
                    showAd(cacheAd)
                } else {
                    // Tries the splash placement even when it isn't cached; if showing fails,
                    // showFailed still calls action(), so the app moves on.
                    showAd("inst_splash")
                }

            }
            Log.d(logTag, "倒计时结束")
        })

        MyAdWrapper.shared.loadAdIfNotCached(this, "inst_set")
        MyAdWrapper.shared.loadAdIfNotCached(this, "inst_back_home")
    }

    /**
     * Checks the placements in priority order, splash first, and returns an empty string when none
     * is cached.
     */
    private fun getCacheAd(): String {
        return if (MyAdWrapper.shared.hasCache("inst_splash")) {
            "inst_splash"
        } else if (MyAdWrapper.shared.hasCache("inst_set")) {
            "inst_set"
        } else if (MyAdWrapper.shared.hasCache("inst_back_home")) {
            "inst_back_home"
        } else {
            ""
        }
    }

    /**
     * Failure and close both lead to startUi(); shown() does nothing, so navigation waits until
     * the ad is dismissed.
     */
    private fun showAd(place: String) {
        MyAdWrapper.shared.showAd(this, place, object : MyAdWrapper.LolShowListener {
            override fun shown() {

            }

            override fun showFailed(error: LolShowError?) {
                action()
            }

            override fun closed() {
                super.closed()
                action()
            }
        })
    }

    private fun action() {
        startUi()
    }

}
