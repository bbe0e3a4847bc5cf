/*
 * Collects this device's identity and environment as string pairs and turns them into Log items
 * for the device-info post. getPhoneInfo builds the map, and generateList makes one Log.Item per
 * entry in the map's own iteration order.
 */
package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo

import android.content.Context
import android.os.Build
import com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.log.Log
import java.util.Locale
import java.util.TimeZone

/**
 * This device's facts for the device-info post, in a fixed order.
 */
object PhoneInfoNewUtil {

    fun getPhoneInfo(context: Context): Map<String, String> {
        val metrics = context.resources.displayMetrics
        // linkedMapOf keeps insertion order, so the items are sent in the order written here. A
        // null versionName becomes "", and screen reads like "1080x2400", width first, in pixels.
        return linkedMapOf(
            "user_id" to UUIDUtil().getUserId(context),
            "package_name" to context.packageName,
            "version_name" to (context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""),
            "brand" to Build.BRAND,
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "os_version" to Build.VERSION.RELEASE,
            "sdk_int" to Build.VERSION.SDK_INT.toString(),
            "language" to Locale.getDefault().toString(),
            "time_zone" to TimeZone.getDefault().id,
            "screen" to "${metrics.widthPixels}x${metrics.heightPixels}"
        )
    }

    fun generateList(info: Map<String, String>): List<Log.Item> = info.map { Log.Item(it.key, it.value) }
}
