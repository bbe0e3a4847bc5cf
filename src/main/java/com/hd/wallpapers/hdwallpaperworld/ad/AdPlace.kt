/*
 * Placement keys passed to MyAdWrapper to load and show interstitials.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

const val INST_SPLASH =  "inst_splash"
const val INST_SET =  "inst_set"
const val INST_BACK_HOME =  "inst_back_home"
