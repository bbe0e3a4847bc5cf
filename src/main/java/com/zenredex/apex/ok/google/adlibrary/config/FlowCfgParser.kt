/*
 * Turns the remote flow configuration into per-place AdConfig objects and reads global per-type
 * show limits. getAdConfig fetches the JSON stored for a place and picks one variant from its data
 * array by user age. It draws one ad key per layer by weighted random choice, then copies the
 * block, click, close, after-click, limit, cycle, timeout and show-interval settings into the
 * config. getAdLimit reads a single global limit map. Both methods read only through FlowCfg and
 * catch parse exceptions instead of passing them on.
 */
package com.zenredex.apex.ok.google.adlibrary.config

import android.text.TextUtils
import android.util.Log
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig.AfterClick
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig.AutoClose
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig.BlockCover
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.log.LogUtil
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

object FlowCfgParser {

    /**
     * Returns a config that always carries the place; every other field is set only from keys
     * present in the chosen variant. A missing entry or an empty data array yields that bare
     * config. An exception midway keeps the sections parsed before it, so a malformed click
     * section keeps layers and block settings but loses close, after-click, limit and the scalar
     * values.
     */
    fun getAdConfig(place: String?): AdConfig {
        val config = AdConfig()
        config.place = place

        try {
            //获取配置位置
            val configKey: String = String.format(FlowCfgKeys.AD_CFG, place)
            //获取配置内容
            if (FlowCfg.getJSONObject(configKey) == null) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log("LOLAds-config", "configKey is " + configKey + ", config is null")
                }
                return config
            }
            val configJson: JSONObject = FlowCfg.getJSONObject(configKey)!!
            //获取config配置
            val data: JSONArray = configJson.getJSONArray("data")
            // With one entry every user gets data[0]. With two or more, new users get data[0] and
            // all others get data[1], so later entries are never read.
            if (data.length() == 0) {
                return config
            }
            //新用户选择data[0]进行渲染，老用户选择data[1]进行渲染
            val cfg = if (data.length() > 1) if (AdLimitConfig.isNewUser()) data.get(0) as JSONObject else data.get(
                1
            ) as JSONObject else data.get(0) as JSONObject
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "configKey: $configKey --->config: $cfg")
            }
            //获取config中的layers
            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_CONFIG)) {
                // Each element must be a JSON array shaped [label, {adKey: weight, ...}]. A
                // non-array element throws a ClassCastException before layers is assigned, so no
                // layers are stored.
                val adLayers = ArrayList<AdConfig.AdLayer>()
                val layerCfgJsonObjects: JSONArray = cfg.getJSONArray(FlowCfgKeys.KEY_FOR_PLACE_CONFIG)
                val totalLayers: Int = layerCfgJsonObjects.length()
                for (i in 0 until totalLayers) {
                    val layerArray: JSONArray = layerCfgJsonObjects.get(i) as JSONArray
                    var label = ""
                    var choose = ""
                    // Entries with fewer than two items leave choose empty and are dropped
                    // silently.
                    if (layerArray.length() >= 2) {
                        label = layerArray.get(0) as String
                        val layer: JSONObject = layerArray.get(1) as JSONObject
                        val adKeys: MutableIterator<String> = layer.keys()
                        //adId选择概率映射
                        val ratioMap = HashMap<String, IntRange>()
                        //所有adId的概率和
                        var total = 0
                        //遍历layer内所有adKey
                        while (adKeys.hasNext()) {
                            //获取adId和选择概率
                            val adKey = adKeys.next()
                            val ratio: Int = layer.getInt(adKey)
                            //构造概率映射
                            val range = total until total + ratio
                            // Each key gets a half-open slice of the running sum. With {a:30,
                            // b:50}, a covers 0..29 and b covers 30..79. A weight of zero gives an
                            // empty slice that can never be drawn.
                            ratioMap[adKey] = range
                            //计算概率和
                            total += ratio
                        }
                        //总概率小于100,返回空字符(代表空选择)
                        if (total < 100) {
                            // Unassigned weight below 100 becomes the chance of choosing nothing.
                            // In the example the empty key takes 80..99, so one draw in five
                            // leaves the layer out. Totals of 100 or more get no empty slot, so
                            // weights 70 and 60 draw from 0..129 and always pick a key.
                            ratioMap[""] = total until 100
                            total = 100
                        }
                        Log.d("LOLAds-inst", "RATIO_MAP($total): $ratioMap")

                        //模拟概率选择,RANDOM_VALUE∈[0,total)
                        val random = Random().nextInt(total)
                        // With non-negative weights the slices are disjoint, so at most one key
                        // matches whatever the HashMap order. A draw of 85 in the example matches
                        // the empty key.
                        ratioMap.keys.forEach {
                            if (ratioMap[it]?.contains(random) == true) {
                                choose = it
                            }
                        }
                        Log.d("LOLAds-inst", "random select[$label]($random/$total): $choose")
                    }
                    // Only a non-empty pick creates a layer, so there can be fewer layers than
                    // configured entries, and they keep the configured order.
                    if (choose.isNotEmpty()) adLayers.add(AdConfig.AdLayer(label, choose))
                }
                config.layers = adLayers
            }

            //当前配置中的block标识符
            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_BLOCK)) {
                val blockJson: JSONObject = cfg.getJSONObject(FlowCfgKeys.KEY_FOR_PLACE_BLOCK)
                val adKeys: MutableIterator<String> = blockJson.keys()
                val blockMap = HashMap<String, BlockCover>()
                //遍历配置内声明的所有block标识符
                while (adKeys.hasNext()) {
                    val adKey: String = adKeys.next()
                    val blockConfig: JSONObject = blockJson.getJSONObject(adKey)
                    // Each block entry must be an object; its delay and rate default to 0 when
                    // absent. A non-object value throws and ends parsing here.
                    val disableDelay: Int =
                        if (blockConfig.has(FlowCfgKeys.KEY_FOR_PLACE_DELAY)) blockConfig.getInt(FlowCfgKeys.KEY_FOR_PLACE_DELAY) else 0
                    val disableRate: Int =
                        if (blockConfig.has(FlowCfgKeys.KEY_FOR_PLACE_RATE)) blockConfig.getInt(FlowCfgKeys.KEY_FOR_PLACE_RATE) else 0
                    blockMap[adKey] = BlockCover(disableDelay, disableRate)
                }
                config.blockConfigs = blockMap
            }

            //当前配置中的click标识符
            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_CLICK)) {
                val clickJson: JSONObject = cfg.getJSONObject(FlowCfgKeys.KEY_FOR_PLACE_CLICK)
                val adKeys: MutableIterator<String> = clickJson.keys()
                val clickMap = HashMap<String, MutableList<Int>>()
                //遍历配置内声明的所有click标识符
                while (adKeys.hasNext()) {
                    val adKey: String = adKeys.next()
                    // Click entries are integer arrays copied in order; a non-integer element
                    // aborts the rest of the parse.
                    val clickCfg: JSONArray = clickJson.getJSONArray(adKey)
                    val clickConfig: MutableList<Int> = ArrayList()
                    for (i in 0 until clickCfg.length()) {
                        val rate: Int = clickCfg.getInt(i)
                        clickConfig.add(rate)
                    }
                    clickMap[adKey] = clickConfig
                }
                config.clickConfigs = clickMap
            }

            //当前配置中的close标识符
            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_CLOSE)) {
                val closeJson: JSONObject = cfg.getJSONObject(FlowCfgKeys.KEY_FOR_PLACE_CLOSE)
                val adKeys: MutableIterator<String> = closeJson.keys()
                val closeMap = HashMap<String, AutoClose>()
                while (adKeys.hasNext()) {
                    val adKey: String = adKeys.next()
                    val closeConfig: JSONObject = closeJson.getJSONObject(adKey)
                    // Same shape and defaults as the block section, stored as AutoClose.
                    val disableDelay: Int =
                        if (closeConfig.has(FlowCfgKeys.KEY_FOR_PLACE_DELAY)) closeConfig.getInt(FlowCfgKeys.KEY_FOR_PLACE_DELAY) else 0
                    val disableRate: Int =
                        if (closeConfig.has(FlowCfgKeys.KEY_FOR_PLACE_RATE)) closeConfig.getInt(FlowCfgKeys.KEY_FOR_PLACE_RATE) else 0
                    closeMap[adKey] = AutoClose(disableDelay, disableRate)
                }
                config.closeConfigs = closeMap
            }

            //获取config中的after_click配置
            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_AFTER_CLICK)) {
                val clickAfterJson: JSONObject = cfg.getJSONObject(FlowCfgKeys.KEY_FOR_PLACE_AFTER_CLICK)
                val adKeys: MutableIterator<String> = clickAfterJson.keys()
                val clickAfterMap = HashMap<String, AdConfig.AfterClick>()
                while (adKeys.hasNext()) {
                    val adKey: String = adKeys.next()
                    val afterClickValue: String = clickAfterJson.getString(adKey)
                    // Empty strings and values for which the AfterClick lookup gives null are
                    // skipped, so the map holds only resolved actions.
                    if (!TextUtils.isEmpty(afterClickValue)) {
                        val afterClick: AfterClick? = AfterClick[afterClickValue]
                        afterClick?.let { clickAfterMap[adKey] = it }
                    }
                }
                config.afterClickConfigs = clickAfterMap
            }

            //获取config中的limit配置
            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_LIMIT)) {
                val limitJson: JSONObject = cfg.getJSONObject(FlowCfgKeys.KEY_FOR_PLACE_LIMIT)
                val adKeys: MutableIterator<String> = limitJson.keys()
                val limitMap = HashMap<AdType, Int>()
                while (adKeys.hasNext()) {
                    val adKey: String = adKeys.next()
                    val limitValue: Int = limitJson.getInt(adKey)
                    // getInt runs before the AdType lookup, so a non-integer value throws even for
                    // a key that would not match. Unmatched keys are dropped.
                    val adType: AdType? = AdType[adKey]
                    adType?.let { limitMap[it] = limitValue }
                }
                config.showLimits = limitMap
            }

            //获取cycle值
            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_CYCLE)) {
                // These scalar settings replace AdConfig's own values only when the key is
                // present.
                config.cycleInterval = cfg.getLong(FlowCfgKeys.KEY_FOR_PLACE_CYCLE)
            }

            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_TIMEOUT)) {
                config.timeoutMillis = cfg.getLong(FlowCfgKeys.KEY_FOR_PLACE_TIMEOUT)
            }

            if (cfg.has(FlowCfgKeys.KEY_FOR_PLACE_SHOW_INTERVAL_ENABLE)) {
                config.showIntervalEnable = cfg.getBoolean(FlowCfgKeys.KEY_FOR_PLACE_SHOW_INTERVAL_ENABLE)
            }
        } catch (e: Exception) {
            // Errors are logged only when logging is enabled and are otherwise swallowed. Either
            // way the partly built config is returned.
            if (AdFlow.ENABLE_LOG) {
                e.printStackTrace()
                LogUtil.e("LOLAds-config", e)
                AdLogger.e("LOLAds-config", e)
            }
        }
        // A null place skips this log, although the lookup above still formatted it into the key
        // as the text null.
        if (place != null && AdFlow.ENABLE_LOG) {
            AdLogger.log4Ad("LOLAds-config", place, "parser", "adConfig: $config")
        }
        return config
    }


    /**
     * Returns AdLimitConfig.NO_LIMIT when the global limit object is missing, when it has no entry
     * named by adType.toString(), or when reading fails. Exceptions here are dropped without
     * logging.
     */
    fun getAdLimit(adType: AdType): Int {
        var limit = AdLimitConfig.NO_LIMIT
        try {
            if (FlowCfg.getJSONObject(FlowCfgKeys.KEY_FOR_GLOBAL_SHOW_LIMIT) == null) {
                if (AdFlow.ENABLE_LOG) {
                    AdLogger.log("LOLAds-config", "AD_SHOW_LIMIT value is null")
                }
                return AdLimitConfig.NO_LIMIT
            }
            val adShowLimit: JSONObject = FlowCfg.getJSONObject(FlowCfgKeys.KEY_FOR_GLOBAL_SHOW_LIMIT)!!
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "AD_SHOW_LIMIT value: $adShowLimit")
            }
            if (adShowLimit.has(adType.toString())) limit =
                adShowLimit.getInt(adType.toString())
        } catch (e: Exception) {
        }
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "limit: $limit, adtype: $adType")
        }
        return limit
    }
}
