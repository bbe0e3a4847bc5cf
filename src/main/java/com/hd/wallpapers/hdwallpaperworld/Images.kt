package com.hd.wallpapers.hdwallpaperworld

/**
 * An image of a category from the list API; name is its file name under images/Full_HD/.
 */
data class Images(
    val name: String
) {
    /**
     * Built from name on every read; no URL is stored.
     */
    val imageUrl: String
        get() = RetrofitManager.getImageUrl(name)
}
