package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.log

/**
 * The body posted to the log server: {"data": [log, ...]}.
 */
class LogRequest(val data: List<Log>)
