/*
 * Stores and reads strings in the private "chat_mate" SharedPreferences file through App.instance,
 * so callers need no Context.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

import android.content.Context
import android.content.SharedPreferences
import com.hd.wallpapers.hdwallpaperworld.App

object SpUtilBox {
    private const val defaultFile: String = "chat_mate"
    private fun read(
        ctx: Context,
        file: String = defaultFile
    ): SharedPreferences {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE)
    }

    private fun write(
        ctx: Context,
        file: String = defaultFile
    ): SharedPreferences.Editor {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
    }

    fun setString(key: String, value: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getString already sees the value.
        write(App.instance).putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String {
        // Gives defaultValue when the key is absent; the elvis turns a null from the platform call
        // into an empty string.
        return read(App.instance).getString(key, defaultValue) ?: ""
    }

}
