/*
 * Keeps one process-wide manager built from the Application, which starts the AdMob and AppLovin
 * MAX SDKs and stores the first startup time in local storage. getInstance(context) must run
 * before the no-argument getInstance. initialize hands the context to AdActivityManager, starts
 * both SDKs, then records the first startup. setAdConfig and hasValidConfig pass config text to
 * FlowCfg and query it.
 */
package com.zenredex.apex.ok.google.adlibrary.manager

import android.app.Application
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.google.android.gms.ads.MobileAds
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfg
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.LocalStorageUtil

class LoLAdsManager private constructor(context: Application) {

    private var mContext: Application? = context

    /**
     * The getter only logs a null context and still returns it, so callers use safe calls.
     */
    val context: Application? get() {
        if(mContext == null){
            if(AdFlow.ENABLE_LOG){
                AdLogger.log("LOLAds-config", "Context is null")
            }
        }
        return mContext
    }

    fun initialize() {
        AdActivityManager.instance.setControl(mContext!!)
        initAds()

        // Record the time of the very first initialization
        val initTime = context?.let { LocalStorageUtil.getLong(it, "first_init_time", 0L) }
        // The stored value reads as the 0L default only when nothing was saved before, so the
        // timestamp is written once. A null context gives a null initTime, which skips the write.
        if(initTime == 0L){
            context?.let { LocalStorageUtil.setLong(it, "first_init_time", System.currentTimeMillis()) }
            AdLogger.log("LOLAds-config", "LolAds first init")
        }
    }

    private fun initAds() {
        MobileAds.initialize(mContext) { initializationStatus ->
            val statusMap = initializationStatus.adapterStatusMap
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "admob is init")
            }

            // Each adapter's description and latency is logged only when logging is on and its
            // status is non-null.
            for (adapterClass in statusMap.keys) {
                val status = statusMap[adapterClass]
                if (AdFlow.ENABLE_LOG && status != null) {
                    AdLogger.log(
                        "LOLAds-config",
                        "Adapter name: $adapterClass, Description: ${status.description}, Latency: ${status.latency}"
                    )

                }
            }
        }

        val settings = AppLovinSdkSettings(mContext)
        settings.setExtraParameter("initialization_delay_ms", "0")
        val sdk = AppLovinSdk.getInstance(settings,mContext)
        sdk.mediationProvider = "max"
        sdk.initializeSdk { _ ->
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "max is init")
            }
        }
    }

    fun setAdConfig(data: String) {
        FlowCfg.setConfig(data)
    }

    fun hasValidConfig(): Boolean {
        // In test mode this reports a valid config even when FlowCfg holds none.
        if (AdFlow.ENABLE_TEST) {
            return true
        }
        return FlowCfg.hasConfig()
    }

    fun showMediationDebugger() {
        AppLovinSdk.getInstance(mContext).showMediationDebugger()
    }

    companion object {
        private var instance: LoLAdsManager? = null

        fun getInstance(context: Application): LoLAdsManager {
            // The outer check skips locking once the instance exists, and the inner check stops
            // two threads from both constructing it. Later calls ignore their context argument.
            if (instance == null)
                synchronized(LoLAdsManager::class) {
                    if (instance == null) {
                        instance = LoLAdsManager(context)
                    }
                }
            return instance!!
        }

        /**
         * This throws if called before getInstance(context) has created the instance.
         */
        fun getInstance(): LoLAdsManager {
            return instance!!
        }
    }
}
