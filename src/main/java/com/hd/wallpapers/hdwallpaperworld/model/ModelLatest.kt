package com.hd.wallpapers.hdwallpaperworld.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from its SerializedName key, not from the property name, so renaming a
 * property leaves parsing unchanged.
 */
data class ModelWallpaper(
    @SerializedName("cid") val cid: Int,
    @SerializedName("download") val download: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String,
    @SerializedName("image2") val image2: String,
    @SerializedName("image_gif") val imageGif: String,
    @SerializedName("premium") val premium: Int,
    @SerializedName("tags") val tags: String,
    @SerializedName("type") val color: String,
    @SerializedName("color") val type: String,
    @SerializedName("view") val view: Int
)
