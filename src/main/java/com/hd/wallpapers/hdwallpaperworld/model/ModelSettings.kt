package com.hd.wallpapers.hdwallpaperworld.model

/**
 * The panel's settings: the push notification app id and the privacy and "more apps" links.
 */
data class ModelSettings(
    val onesignal_id: String,
    val privacy: String,
    val packagename: String
)
