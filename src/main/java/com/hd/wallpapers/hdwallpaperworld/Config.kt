package com.hd.wallpapers.hdwallpaperworld

/**
 * HOME_BANNER's name is the name of the home answer's banner section.
 */
enum class Config {
    /**
     * Matched by name, so renaming this constant changes which section is found.
     */
    HOME_BANNER
}
