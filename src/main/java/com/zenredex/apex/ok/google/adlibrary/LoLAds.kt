package com.zenredex.apex.ok.google.adlibrary

import android.app.Application
import com.hd.wallpapers.hdwallpaperworld.ad.AdLocalJson
import com.hd.wallpapers.hdwallpaperworld.ad.SpLocalAdBox
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfgKeys
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager

/**
 * The ad library's door for the app: set-up once at start, and new ad configs from remote config.
 */
object LoLAds {

    /**
     * Runs once from the Application: places are read under the prefix the app's config is written
     * with ("Theme_inst_splash"...), the ad SDKs start, and the stored remote config, or the shipped
     * default, becomes the ad config.
     */
    fun init(application: Application) {
        // The prefix must be set before initialize, so that places are read under it.
        FlowCfgKeys.AD_KEY = AdLocalJson.AD_PLACE_KEY + "_"
        // Creates the manager with the application. setAdConfig's getInstance() takes none, so it
        // comes after.
        LoLAdsManager.getInstance(application).initialize()
        setAdConfig(SpLocalAdBox.remote_ad_json)
    }

    fun setAdConfig(json: String?) {
        // Null leaves the current ad config as it is.
        json?.let { LoLAdsManager.getInstance().setAdConfig(it) }
    }
}
