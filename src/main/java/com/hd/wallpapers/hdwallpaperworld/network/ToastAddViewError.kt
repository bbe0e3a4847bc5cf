package com.hd.wallpapers.hdwallpaperworld.network

import com.hd.wallpapers.hdwallpaperworld.App

/**
 * Shows this exception's message as a toast through App.
 */
fun  Exception.toastAddViewError() {
    App.toast(message!!)
}
