/*
 * Ad provider choices, plus a DISABLE value, with no attached data.
 */
package com.hd.wallpapers.hdwallpaperworld.enum_

enum class AdsProvider {
    ADMOB,
    FACEBOOKBIDDING,
    APPLOVIN,
    IRONSOURCE,
    STARTAPP,
    YANDEX,
    DISABLE
}
