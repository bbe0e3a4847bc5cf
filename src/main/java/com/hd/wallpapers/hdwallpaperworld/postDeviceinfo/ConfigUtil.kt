package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo

import android.content.Context
import android.content.SharedPreferences

/**
 * The background jobs' own flags and ids, kept in one SharedPreferences file. A null context (as
 * UpdateFbConfig may pass before init) reads an empty Facebook id and stores nothing.
 */
object ConfigUtil {
    private const val FILE = "config_util"
    private const val DEVICE_IS_SUCCEED = "device_is_succeed"
    private const val USER_ID = "user_id"
    private const val FB_APPLICATION_ID = "fb_application_id"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /**
     * False until setDeviceIsSucceed(true) has run once on this device.
     */
    fun getDeviceIsSucceed(context: Context): Boolean = prefs(context).getBoolean(DEVICE_IS_SUCCEED, false)

    fun setDeviceIsSucceed(context: Context, succeed: Boolean) {
        prefs(context).edit().putBoolean(DEVICE_IS_SUCCEED, succeed).apply()
    }

    /**
     * Null until setUserID has stored an id.
     */
    fun getUserID(context: Context): String? = prefs(context).getString(USER_ID, null)

    fun setUserID(context: Context, userID: String) {
        prefs(context).edit().putString(USER_ID, userID).apply()
    }

    /**
     * A null context and a missing key both give "" here, never null.
     */
    fun getFbApplicationId(context: Context?): String =
        context?.let { prefs(it).getString(FB_APPLICATION_ID, null) } ?: ""

    /**
     * With a null context the id is dropped, and a later read gives "".
     */
    fun setFbApplicationId(context: Context?, id: String) {
        context?.let { prefs(it).edit().putString(FB_APPLICATION_ID, id).apply() }
    }
}
