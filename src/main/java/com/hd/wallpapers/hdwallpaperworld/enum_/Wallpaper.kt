/*
 * Wallpaper list kinds; the double_ constant keeps its trailing underscore in name().
 */
package com.hd.wallpapers.hdwallpaperworld.enum_

enum class Wallpaper {
    latest,
    popular,
    random,
    premium,
    free,
    live,
    double_,
}
