package com.hd.wallpapers.hdwallpaperworld

/**
 * A category from the category API; its cover image is served under its id.
 */
data class Categories(
    val id: String,
    val name: String
) {
    /**
     * Built from id on every read; no URL is stored.
     */
    val coverImageUrl: String
        get() = RetrofitManager.getCoverImagesUrl(id)
}
