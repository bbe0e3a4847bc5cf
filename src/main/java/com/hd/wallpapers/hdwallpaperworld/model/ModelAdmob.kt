package com.hd.wallpapers.hdwallpaperworld.model

/**
 * The panel's ad answer; the app reads none of its fields, ads come from the ad library's config.
 */
class ModelAdmob
