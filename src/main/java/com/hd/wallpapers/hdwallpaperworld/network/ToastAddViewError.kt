package com.hd.wallpapers.hdwallpaperworld.network

import com.hd.wallpapers.hdwallpaperworld.App

/**
 * Shows this exception's message as a toast through App ("null" when it has none).
 */
fun  Exception.toastAddViewError() {
    App.toast(message.toString())
}
