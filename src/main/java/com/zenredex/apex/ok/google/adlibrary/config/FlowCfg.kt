/*
 * Keeps the ad config as one JSONObject in memory, backed by a string in local storage under
 * lol_ad_config_data. Each typed getter loads storage into the cache on first use when the cache
 * is null. It then returns null for a missing cache or key instead of throwing. setConfig parses
 * before saving, and the named accessors below build keys from FlowCfgKeys and supply defaults
 * where the config is silent.
 */
package com.zenredex.apex.ok.google.adlibrary.config

import android.text.TextUtils

import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.LocalStorageUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * 广告配置的读取与缓存：内存缓存 + 本地持久化
 */
object FlowCfg {

    var configs: JSONObject? = null

    fun getLong(key: String): Long? {
        if (configs == null) {
            // If storage is empty or holds unparsable text, the cache stays null, so every later
            // getter call reads storage again until a config arrives.
            loadLocal2Cache()
        }
        return if (configs == null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "缓存中没有广告配置")
            }
            null
        } else {
            if (configs!!.has(key)) {
                // has() only proves the key exists; getLong still throws JSONException if the
                // value cannot be read as a long.
                configs!!.getLong(key)
            } else null
        }
    }

    @Throws(JSONException::class)
    fun getInt(key: String): Int? {
        if (configs == null) {
            loadLocal2Cache()
        }
        return if (configs == null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "缓存中没有广告配置")
            }
            null
        } else {
            if (configs!!.has(key)) {
                configs!!.getInt(key)
            } else null
        }
    }

    @Throws(JSONException::class)
    fun getString(key: String): String? {
        if (configs == null) {
            loadLocal2Cache()
        }
        return if (configs == null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "缓存中没有广告配置")
            }
            null
        } else {
            if (configs!!.has(key)) {
                configs!!.getString(key)
            } else null
        }
    }

    fun getBoolean(key: String): Boolean? {
        if (configs == null) {
            loadLocal2Cache()
        }
        return if (configs == null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "缓存中没有广告配置")
            }
            null
        } else {
            if (configs!!.has(key)) {
                configs!!.getBoolean(key)
            } else null
        }
    }

    @Throws(JSONException::class)
    fun getJSONObject(key: String): JSONObject? {
        if (configs == null) {
            loadLocal2Cache()
        }
        return if (configs == null) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "缓存中没有广告配置")
            }
            null
        } else {
            if (configs!!.has(key)) {
                // Throws JSONException if the key holds something other than an object.
                configs!!.getJSONObject(key)
            } else null
        }
    }

    /**
     * 同步广告配置，并做本地保存，刷新内存缓存
     */
    fun setConfig(dataStr: String) {
        // The cache is updated before saving; a string that fails to parse is not saved, so the
        // last good config stays both cached and stored.
        if (setCache(dataStr)) save2Local(dataStr)
    }

    /**
     * 判断本地是否拥有广告相关配置
     */
    fun hasConfig(): Boolean {
        // This is only a substring test on the raw stored text: any saved string containing AD_KEY
        // passes, even one that would not parse, and a missing value counts as empty.
        val check = (LocalStorageUtil.getString(
            LoLAdsManager.getInstance().context, "lol_ad_config_data", ""
        ) ?: "").contains(FlowCfgKeys.AD_KEY)
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log(
                "LOLAds-config",
                "hasConfig: $check --> check key: ${FlowCfgKeys.AD_KEY}"
            )
        }
        return check
    }

    /**
     * 读取持久化本地存储配置并覆盖内存缓存
     */
    fun loadLocal2Cache() {
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "将本地广告配置导入到缓存中...")
        }
        val data = LocalStorageUtil.getString(
            LoLAdsManager.getInstance().context,
            "lol_ad_config_data",
            ""
        )
        // Returns without touching the cache, so a config already in memory stays in place.
        if (TextUtils.isEmpty(data)) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "导入失败，本地没有广告配置数据!")
            }
            return
        }
        // If the stored text fails to parse, setCache leaves configs as it was.
        setCache(data!!)
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "已将本地广告配置导入缓存!")
        }
    }

    /**
     * 仅仅更新内存配置缓存
     */
    private fun setCache(data: String): Boolean {
        try {
            // configs is assigned only after the constructor succeeds, so a parse error keeps the
            // previous object and returns false to setConfig.
            configs = JSONObject(data)
            return true
        } catch (e: Exception) {
            if (AdFlow.ENABLE_LOG) {
                AdLogger.log("LOLAds-config", "error: " + e.message)
            }
        }
        return false
    }

    /**
     * 仅仅持久化广告配置
     */
    private fun save2Local(data: String) {
        LocalStorageUtil.setString(
            LoLAdsManager.getInstance().context,
            "lol_ad_config_data",
            data
        )
    }

    /**
     * inst 广告的最小展示间隔
     */
    fun getInstShowInterval(): Long? {
        // With the default AD_KEY the key becomes productTag_inst_show_interval, and
        // AdLimitConfig.outOfInstInterval compares the value with elapsed milliseconds.
        val key = String.format(FlowCfgKeys.AD_CFG, FlowCfgKeys.KEY_FOR_INST_SHOW_INTERVAL)
        return getLong(key)
    }

    /**
     * 是否开启事件日志打印
     */
    fun analyticsLogEnable(): Boolean {
        val enable = getBoolean(FlowCfgKeys.KEY_FOR_GLOBAL_LOG_ENABLE)
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "log_enable: $enable")
        }
        // Logging stays on when no config is loaded or the key is absent.
        return enable ?: true
    }

    /**
     * 新用户有效时长，未配置时为1小时
     */
    @Throws(JSONException::class)
    fun getExpireTime4NewUser(): Long {
        // A missing key or cache gives null, which falls back to 3,600,000 ms (one hour); a value
        // of 2 gives 7,200,000.
        val expireHours = getInt(FlowCfgKeys.KEY_FOR_GLOBAL_EXPIRE_HOURS_NEW_USER)
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "expireHours: $expireHours")
        }
        // Hours to ms in Long: 24 gives 86,400,000, and a month's hours do not overflow.
        val expireTime = expireHours?.toLong()?.times(60 * 60 * 1000) ?: (60 * 60 * 1000L)

        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "expireTime: $expireTime")
        }
        return expireTime
    }

    /**
     * 是否手动控制 MAX Native 的 Layout 设置
     */
    fun getMaxNativeType(): Boolean {
        getBoolean(FlowCfgKeys.MAX_NATIVE_LAYOUT_TYPE)
        val isManual = true
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "isManual: $isManual")
        }
        return isManual
    }
}
