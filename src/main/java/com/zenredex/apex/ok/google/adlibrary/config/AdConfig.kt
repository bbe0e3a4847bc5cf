/*
 * Holds one place's ad settings: an ordered list of layers, each an ad type with its unit id, plus
 * per-type maps for blocking, clickable zones, auto-close, after-click behaviour and show limits.
 * Every map except showLimits is keyed by the type's raw string, so callers look up with
 * AdType.toString(). The getters turn these maps into decisions and fall back to KEEP, NO_LIMIT or
 * all-clickable when a type has no entry. BlockCover, AutoClose and getClickableZone roll a new
 * random number on every call, so repeated calls can answer differently.
 */
package com.zenredex.apex.ok.google.adlibrary.config

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import java.util.Random

class AdConfig {
    var place: String? = null
    var layers: MutableList<AdLayer> = ArrayList()
    var blockConfigs: MutableMap<String, BlockCover> = LinkedHashMap()
    var clickConfigs: MutableMap<String, MutableList<Int>> = LinkedHashMap()
    var closeConfigs: MutableMap<String, AutoClose> = LinkedHashMap()
    var afterClickConfigs: MutableMap<String, AfterClick> = LinkedHashMap()
    var showLimits: MutableMap<AdType, Int> = LinkedHashMap()
    var cycleInterval: Long = 0
    /**
     * The 15,000 ms default stays in force whenever nothing overrides it, including the LOCAL_TEST
     * config built by AdConfigLoader.
     */
    var timeoutMillis: Long = 15000
    var showIntervalEnable: Boolean = false
    /**
     * Rebuilt on every read from the layers in their order, with duplicates kept. For example,
     * layers [ADMOB_INST, MAX_INST] give that same two-item list.
     */
    val priorList: List<AdType>
        get() {
            val priorList: MutableList<AdType> = ArrayList()
            for (layer in layers) {
                priorList.add(layer.adType)
            }
            return priorList
        }

    fun getLayer(index: Int): AdLayer? {
        // Returns null past the end, so callers can step through layers until none is left. A
        // negative index is not checked and throws.
        return if (index < layers.size) layers[index] else null
    }

    /**
     * Entries 0 to 4 are percentages for icon, title, content, media and button. Each part is
     * clickable when a new roll in 0..99 is below its entry, so 100 always allows a click and 0
     * never does. For example, [100, 0, 50, 50, 50] makes the icon clickable, the title not, and
     * the rest clickable about half the time.
     */
    fun getClickableZone(adType: String): ClickableZone {
        val clickableZone = ClickableZone()
        val randomList: MutableList<Int> = ArrayList()
        val rateConfigList = clickConfigs[adType]
        // With fewer than five entries, or none, the rolls are skipped and every part keeps its
        // default of clickable. Entries past the fifth are ignored.
        if (rateConfigList != null && rateConfigList.size >= 5) {
            for (i in 0..4) {
                val randomRate: Int = Random().nextInt(100)
                val configRate: Int = rateConfigList[i]
                val isClickable = randomRate < configRate
                randomList.add(randomRate)
                when (i) {
                    0 -> clickableZone.iconClickable = isClickable
                    1 -> clickableZone.titleClickable = isClickable
                    2 -> clickableZone.contentClickable = isClickable
                    3 -> clickableZone.mediaClickable = isClickable
                    4 -> clickableZone.buttonClickable = isClickable
                }
            }
        }
        if (AdFlow.ENABLE_LOG) {
            AdLogger.log(
                "LOLAds-inner",
                "config: rateConfigList:${rateConfigList?.toString() ?: "is null"}, randowm: ${randomList}, cick: ${clickableZone}"
            )
        }
        return clickableZone
    }

    fun getAfterClick(adType: AdType): AfterClick {
        // Looks up by raw string such as "admob_inst". A missing key and a stored null both fall
        // back to KEEP.
        return if (afterClickConfigs.containsKey(adType.toString())) {
            val afterClick = afterClickConfigs[adType.toString()]
            afterClick ?: AfterClick.KEEP
        } else {
            AfterClick.KEEP
        }
    }

    fun getShowLimit(adType: AdType): Int {
        return if (showLimits.containsKey(adType)) {
            // The map holds non-null Ints, so after the containsKey check the !! cannot throw.
            showLimits[adType]!!
        } else {
            AdLimitConfig.NO_LIMIT
        }
    }

    fun hasConfig(): Boolean {
        // Only layers count; a config with empty layers but filled maps still reports no config.
        return layers.isNotEmpty()
    }

    override fun toString(): String {
        return "AdConfig{" +
            "place='" + place + '\'' +
            ", layers=" + layers +
            ", blockConfigs=" + blockConfigs +
            ", clickConfigs=" + clickConfigs +
            ", closeConfigs=" + closeConfigs +
            ", afterClickConfigs=" + afterClickConfigs +
            ", showLimits=" + showLimits +
            "}, cycleInterval=" + cycleInterval +
            ", timeoutMillis=" + timeoutMillis +
            ", showIntervalEnable=" + showIntervalEnable
    }

    class AdLayer {
        lateinit var adType: AdType

        lateinit var adId: String

        /**
         * Parses the type case-insensitively by raw value. An unknown string makes AdType.get
         * return null, and the !! then throws before any layer is built.
         */
        constructor(adTypeStr: String, adId: String) {
            adType = AdType[adTypeStr]!!
            this.adId = adId
        }

        constructor(adType: AdType, adId: String) {
            this.adType = adType
            this.adId = adId
        }

        override fun toString(): String {
            return "AdLayer{" +
                "adType=" + adType +
                ", adId='" + adId + '\'' +
                '}'
        }
    }


    class BlockCover(
        var delay: Int,
        var rate: Int
    ) {
        /**
         * Rolls 0..99 anew on each call: rate 30 blocks on about 30% of calls, 0 never blocks, and
         * 100 or more always blocks. delay is not read here.
         */
        fun needBlock(): Boolean {
            val randomRate: Int = Random().nextInt(100)
            return randomRate < rate
        }

        override fun toString(): String {
            return "BlockCover{" +
                "delay=" + delay +
                ", rate=" + rate +
                '}'
        }
    }

    class AutoClose(var delay: Int, var rate: Int) {
        /**
         * Uses the same roll as needBlock: true when a new 0..99 value is below rate.
         */
        fun needClose(): Boolean {
            val randomRate: Int = Random().nextInt(100)
            return randomRate < rate
        }

        override fun toString(): String {
            return "AutoClose{" +
                "delay=" + delay +
                ", rate=" + rate +
                '}'
        }
    }

    enum class AfterClick(var rawValue: String) {
        KEEP("keep"), // 不做任何动作
        NEXT("next"), //下一页，当前页面关闭展示下一页
        COVER("cover"), //覆盖到当前页面
        CLOSE("close"), // 关闭掉当前页面
        BACK_CLOSE("back_close"); //返回键关闭掉当前页面

        override fun toString(): String {
            return rawValue
        }

        companion object {
            var ENUM_MAP: MutableMap<String, AfterClick> = LinkedHashMap()

            init {
                for (afterClick in values()) {
                    ENUM_MAP[afterClick.toString().lowercase()] = afterClick
                }
            }

            /**
             * Case-insensitive by raw value, so "BACK_CLOSE" finds BACK_CLOSE through
             * "back_close"; unknown strings give null.
             */
            operator fun get(rawValue: String): AfterClick? {
                return ENUM_MAP[rawValue.lowercase()]
            }
        }
    }

    class ClickableZone {
        /**
         * Every part starts clickable, which is what getClickableZone returns when a type has
         * fewer than five rates.
         */
        var iconClickable: Boolean = true
        var titleClickable: Boolean = true
        var contentClickable: Boolean = true
        var mediaClickable: Boolean = true
        var buttonClickable: Boolean = true



        override fun toString(): String {
            return "ClickableZone{" +
                "icon=" + iconClickable +
                ", title=" + titleClickable +
                ", content=" + contentClickable +
                ", media=" + mediaClickable +
                ", button=" + buttonClickable +
                '}'
        }
    }
}
