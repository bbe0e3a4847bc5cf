package com.zenredex.apex.ok.google.adlibrary.config

object FlowCfgKeys {
    /** 广告配置 KEY 前缀，可在使用前替换 [AD_KEY] */
    var AD_KEY: String = "productTag_"
    /**
     * Built from AD_KEY on each read, so a replaced AD_KEY is followed.
     */
    val AD_CFG: String get() = AD_KEY + "%1\$s"

    const val KEY_FOR_GLOBAL_LOG_ENABLE = "LOLAds_LOG_ENABLE" // 事件日志打印开关
    const val KEY_FOR_GLOBAL_SHOW_LIMIT = "AD_SHOW_LIMIT" // 展示频控
    const val KEY_FOR_GLOBAL_EXPIRE_HOURS_NEW_USER =
        "LOLAds_EXPIRE_HOURS_NEW_USER" // 新用户有效时间，单位 Hour

    /**
     * A key string, kept exactly as it appears in the config.
     */
    const val MAX_NATIVE_LAYOUT_TYPE = "mx_nive_lout_pe" //max广告模板切换

    const val KEY_FOR_PLACE_CLOSE = "close"
    const val KEY_FOR_PLACE_TIMEOUT = "timeout"
    const val KEY_FOR_PLACE_DELAY = "delay"
    const val KEY_FOR_PLACE_LIMIT = "limit" // 某一类广告展示频控
    const val KEY_FOR_PLACE_CONFIG = "config" // 各广告位的配置单独集合
    const val KEY_FOR_PLACE_BLOCK = "block" // 已限制的广告
    const val KEY_FOR_PLACE_CLICK = "click" // 限制点击的广告
    const val KEY_FOR_PLACE_SHOW_INTERVAL_ENABLE = "showIntervalEnable"
    const val KEY_FOR_PLACE_AFTER_CLICK = "after_click"
    const val KEY_FOR_PLACE_CYCLE = "cycle"

    /*** 广告展示最小时间间隔 */
    const val KEY_FOR_INST_SHOW_INTERVAL = "inst_show_interval"

    /* 概率展示 */
    const val KEY_FOR_PLACE_RATE = "rate"
}
