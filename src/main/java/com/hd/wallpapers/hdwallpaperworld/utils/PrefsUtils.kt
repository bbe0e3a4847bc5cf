package com.hd.wallpapers.hdwallpaperworld.utils

import com.pixplicity.easyprefs.library.Prefs

/**
 * Flags kept across starts, through EasyPrefs (set up in App.onCreate).
 */
object PrefsUtils {
    private const val FIRST = "first"
    private const val IS_SHOW_AD = "is_show_ad"
    /**
     * Each wallpaper gets its own key; id 14 is stored under "favourite_14".
     */
    private const val FAVOURITE = "favourite_"

    /**
     * True once the welcome screen has been seen.
     */
    fun getFirst(): Boolean = Prefs.getBoolean(FIRST, false)

    fun saveFirst(first: Boolean) {
        Prefs.putBoolean(FIRST, first)
    }

    fun saveIsShowAd(isShowAd: Boolean) {
        Prefs.putBoolean(IS_SHOW_AD, isShowAd)
    }

    /**
     * Favourites are kept per wallpaper id.
     */
    fun isFavourite(id: Int): Boolean = Prefs.getBoolean(FAVOURITE + id, false)

    fun saveFavourite(id: Int, favourite: Boolean) {
        Prefs.putBoolean(FAVOURITE + id, favourite)
    }
}
