package com.hd.wallpapers.hdwallpaperworld.model

import java.io.Serializable

/**
 * color is an RGB hex string such as "#FF0000"; it travels to ActivityByColor as a Serializable
 * extra.
 */
data class ModelColor(
    val name: String,
    val color: String
) : Serializable
