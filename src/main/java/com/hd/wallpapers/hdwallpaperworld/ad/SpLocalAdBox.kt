/*
 * Persists the ad configuration JSON under "server_setting", reading AdLocalJson.DEFAULT_AD_JSON
 * until one is saved.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

object SpLocalAdBox {

    var remote_ad_json: String
        get() = SpUtilBox.getString(SERVER_SETTING, AdLocalJson.DEFAULT_AD_JSON)
        set(value) = SpUtilBox.setString(SERVER_SETTING, value)

    const val SERVER_SETTING = "server_setting"
}
