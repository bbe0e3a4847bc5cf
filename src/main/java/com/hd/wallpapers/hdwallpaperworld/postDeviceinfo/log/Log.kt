package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.log

/**
 * One device-info entry: the device's facts as key/value items, and the time in epoch seconds.
 */
class Log(val list: List<Item>, val time: Int) {
    /**
     * Values are always text: sdk_int is sent as "34", not as a number.
     */
    class Item(val key: String, val value: String)
}
