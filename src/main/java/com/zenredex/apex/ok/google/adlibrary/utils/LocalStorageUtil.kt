package com.zenredex.apex.ok.google.adlibrary.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The library's own small key-value store (config text, show counts, times). A null context, as
 * LoLAdsManager may hand out, reads the default and writes nothing.
 */
object LocalStorageUtil {
    private const val FILE = "lol_ads_local"

    /**
     * Null whenever the context is null; every call below then falls back to its default or does
     * nothing.
     */
    private fun prefs(context: Context?): SharedPreferences? =
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /**
     * A stored null also gives defValue, not null.
     */
    fun getString(context: Context?, key: String, defValue: String?): String? =
        prefs(context)?.getString(key, defValue) ?: defValue

    fun setString(context: Context?, key: String, value: String?) {
        prefs(context)?.edit()?.putString(key, value)?.apply()
    }

    fun getInt(context: Context?, key: String, defValue: Int): Int =
        prefs(context)?.getInt(key, defValue) ?: defValue

    fun setInt(context: Context?, key: String, value: Int) {
        prefs(context)?.edit()?.putInt(key, value)?.apply()
    }

    fun getLong(context: Context?, key: String, defValue: Long): Long =
        prefs(context)?.getLong(key, defValue) ?: defValue

    fun setLong(context: Context?, key: String, value: Long) {
        prefs(context)?.edit()?.putLong(key, value)?.apply()
    }

    /**
     * Adds one to the stored count (0 when absent) and returns the count before the increase.
     */
    fun getAndIncrease(context: Context?, key: String): Int {
        // A stored 3 returns 3 and stores 4. An absent key returns 0 and stores 1. With a null
        // context it always returns 0.
        val old = getInt(context, key, 0)
        setInt(context, key, old + 1)
        return old
    }
}
