/*
 * Builds the AdConfig for a place from what FlowCfgParser returns, then rewrites it for testing
 * only when AdFlow.ENABLE_TEST is set. LOCAL_TEST discards the parsed config and builds one with
 * four fixed AdMob layers. REMOTE_TEST keeps the parsed config and only replaces the unit ids of
 * its AdMob layers. The flags and the final config are logged only when AdFlow.ENABLE_LOG is on,
 * and show limits bypass all of this by coming straight from the parser.
 */
package com.zenredex.apex.ok.google.adlibrary.config

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.bean.constants.TestMode
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger

object AdConfigLoader {
    fun getConfig(place: String): AdConfig {
        var config = FlowCfgParser.getAdConfig(place)
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log(
                "LOLAds-config",
                "FLAG_TEST_ENABLE: ${AdFlow.ENABLE_TEST}, FLAG_TEST_MODE: ${AdFlow.TEST_MODE}"
            )
        }
        if (AdFlow.ENABLE_TEST) {
            when (AdFlow.TEST_MODE) {
                TestMode.LOCAL_TEST -> {
                    // A fresh AdConfig, so place stays null, every per-type map is empty and
                    // timeoutMillis keeps its 15,000 ms default. The layer order added below
                    // becomes priorList: inst, open, reward, native, with no banner.
                    config = AdConfig()
                    val layers: MutableList<AdConfig.AdLayer> = ArrayList()
                    layers.add(
                        AdConfig.AdLayer(
                            AdType.ADMOB_INST,
                            "ca-app-pub-3940256099942544/1033173712"
                        )
                    )
                    layers.add(
                        AdConfig.AdLayer(
                            AdType.ADMOB_OPEN,
                            "ca-app-pub-3940256099942544/3419835294"
                        )
                    )
                    layers.add(
                        AdConfig.AdLayer(
                            AdType.ADMOB_REWARD,
                            "ca-app-pub-3940256099942544/5224354917"
                        )
                    )
                    layers.add(
                        AdConfig.AdLayer(
                            AdType.ADMOB_NATIVE,
                            "ca-app-pub-3940256099942544/2247696110"
                        )
                    )
                    config.layers = layers
                    // Interval checks are switched off explicitly for local testing.
                    config.showIntervalEnable = false
                }
                // Edits the parsed layer objects in place, so order, types and all other settings
                // stay as parsed. MAX layers keep their ids through the empty else branch.
                TestMode.REMOTE_TEST -> for (layer in config.layers) {
                    when (layer.adType) {
                        AdType.ADMOB_BANNER -> layer.adId = "ca-app-pub-3940256099942544/6300978111"
                        AdType.ADMOB_NATIVE -> layer.adId = "ca-app-pub-3940256099942544/2247696110"
                        AdType.ADMOB_OPEN -> layer.adId = "ca-app-pub-3940256099942544/3419835294"
                        AdType.ADMOB_REWARD -> layer.adId = "ca-app-pub-3940256099942544/5224354917"
                        AdType.ADMOB_INST -> layer.adId = "ca-app-pub-3940256099942544/1033173712"
                        else -> {}
                    }
                }
            }
        }
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log("LOLAds-config", "buildSuccessConfig: $config")
        }
        // Never null: the parser always returns a config, with defaults for whatever it could not read.
        return config
    }

    fun getAdLimit(adType: AdType): Int {
        // Read directly from the parser, so test mode never alters limits.
        return FlowCfgParser.getAdLimit(adType)
    }
}
