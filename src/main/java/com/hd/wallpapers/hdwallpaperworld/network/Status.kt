/*
 * Names the three states a Resource can carry.
 */
package com.hd.wallpapers.hdwallpaperworld.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
