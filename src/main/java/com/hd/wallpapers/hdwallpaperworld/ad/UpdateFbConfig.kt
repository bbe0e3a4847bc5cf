/*
 * Fetches Firebase Remote Config at start-up and on a timer. The "key_ad" value goes to local
 * storage and the ad library, and the "facebook_id_key" value goes to ConfigUtil before the
 * Facebook SDK is set up with it. init must run first: it stores the context, sets up the SDK from
 * any saved id, sets a 600-second minimum fetch interval and starts the first fetch. Each finished
 * fetch schedules the next one through RefreshHandler, 24 hours later on success or 15 minutes
 * later on failure. The handler holds the instance weakly and ignores messages until a context is
 * set.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.ConfigUtil
import com.zenredex.apex.ok.google.adlibrary.LoLAds
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class UpdateFbConfig {

    private val TAG = "--ting--"

    /**
     * Built along with the instance; the no-argument Handler constructor binds it to the looper of
     * the thread that first reads instance.
     */
    private val handler = RefreshHandler(this)

    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    private var ctx: Context? = null

    /**
     * Set only when a fetch succeeds.
     */
    private var lastFetchTime: Long = 0L
    private var isInit = false

    /**
     * The order matters: initConfig must assign mFirebaseRemoteConfig before fetchConfig
     * dereferences it with !!.
     */
    fun init(ctx: Application) {
        this.ctx = ctx
        initFBEvents(ctx)
        initConfig()
        fetchConfig()
    }

    private fun initConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(600)
            .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)

    }

    /**
     * Walks every activated parameter and acts on just two keys. Each key sits in its own try, so
     * a bad value for one key does not stop the other.
     */
    private fun fetchConfig() {
        try {
            mFirebaseRemoteConfig!!.fetchAndActivate()
                .addOnCompleteListener() { task ->
                    if (task.isSuccessful) {
                        isInit = true;
                        lastFetchTime = System.currentTimeMillis()
                        //success
                        val all = mFirebaseRemoteConfig!!.all
                        for ((key, value) in all) {
                            try {
                                if (TextUtils.equals("key_ad", key)) {
                                    val s = value.asString();
                                    Log.d(TAG, "remote json=$s")
                                    saveAdConfig(s)
                                }
                                if (TextUtils.equals("facebook_id_key", key)) {
                                    val s = value.asString();
                                    Log.d(TAG, "remote facebook id=$s")
                                    ConfigUtil.setFbApplicationId(ctx, s);
                                    initFBEvents(ctx)
                                }
                            } catch (ex: Exception) {
                            }

                        }


                        //1 设置定时刷新
                        handler.removeMessages(MSG_REFRESH_CONFIG)
                        // 24 * 60 * 60 * 1000 = 86,400,000 ms. Removing first keeps a single
                        // pending refresh even if fetches overlap.
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_CONFIG, 24 * 60 * 60 * 1000L)
                    } else {
                        //0 失败了
                        handler.removeMessages(MSG_REFRESH_CONFIG)
                        // 15 * 60 * 1000 = 900,000 ms, which is longer than the 600-second minimum
                        // fetch interval set in initConfig.
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_CONFIG, 15 * 60 * 1000L)
                    }
                }
        } catch (ex: Exception) {

        }

    }

    /**
     * Storing the JSON makes SpLocalAdBox return it on later reads instead of the default; the
     * LoLAds call applies it right away.
     */
    private fun saveAdConfig(s: String) {
        SpLocalAdBox.remote_ad_json = s
        LoLAds.setAdConfig(s)
    }

    /**
     * Only logs when no id is saved. It runs once from init with any saved id, and again after a
     * fetch saves a new id, so the SDK can be set up more than once.
     */
    private fun initFBEvents(context: Context?) {
        val id = ConfigUtil.getFbApplicationId(context)
        if (!TextUtils.isEmpty(id)) {
            FacebookSdk.setApplicationId(id);
            FacebookSdk.sdkInitialize(context!!)
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.setAutoLogAppEventsEnabled(true)

            // Logs isInitialized after 2000 ms, posted to the looper of the calling thread.
            Handler().postDelayed({
                Log.d(
                    TAG,
                    "FacebookSdk 初始化: id = $id-----" + FacebookSdk.isInitialized()
                )
            }, 2000)
        } else {
            Log.d(TAG, "FacebookSdk 初始化:id empty")
        }

    }

    /**
     * Holds the config only weakly so the queued 24-hour message does not keep it alive;
     * handleMessage returns early when the config is gone or init has not set a context.
     */
    private class RefreshHandler(config: UpdateFbConfig) : Handler() {

        private val weakReference: WeakReference<UpdateFbConfig>

        init {
            weakReference = WeakReference(config)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val config = weakReference.get()
            if (config == null || config.ctx == null) {
                return
            }

            when (msg.what) {
                MSG_REFRESH_CONFIG -> config.fetchConfig()
                else -> {}
            }
        }

    }

    companion object {
        /**
         * SYNCHRONIZED is Kotlin's default lazy mode, stated here explicitly: concurrent first
         * reads still build one instance.
         */
        val instance: UpdateFbConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UpdateFbConfig()
        }

        /**
         * Message code shared by fetchConfig's scheduling and RefreshHandler's dispatch.
         */
        const val MSG_REFRESH_CONFIG = 1
    }
}
