package com.hd.wallpapers.hdwallpaperworld.model

/**
 * One home section: name is the section's kind ("latest", "popular", ... or Config.HOME_BANNER's
 * name), data its wallpapers.
 */
data class ModelHome(
    val name: String,
    val data: ArrayList<ModelLatest.Data>
)
