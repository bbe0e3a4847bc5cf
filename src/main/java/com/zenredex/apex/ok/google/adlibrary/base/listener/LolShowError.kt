/*
 * Carries a show failure as a message plus an optional raw error object; the constants name cache,
 * interval, context and switch failures, and the builders use the same dashed box as LolLoadError
 * under a display-error heading.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

import com.zenredex.apex.ok.google.adlibrary.bean.AdType

/**
 * 广告展示失败
 */
data class LolShowError(
    val msg: String = "",
    val obj: Any? = null
) {

    companion object {

        /**
         * load失败
         */
        const val NO_CACHE = "没有缓存"

        const val CACHE_INVALID = "缓存不可用"

        const val CACHE_EXPIRED = "缓存过期"

        /**
         * show失败
         */
        const val NOT_MATCH_MIN_INTERVAL = "未满足最小展示间隔"

        const val CONTEXT_INVALID = "上下文不可用"

        /**
         * 通用
         */
        const val AD_NOT_ENABLED = "广告开关已关闭"

        /**
         * Boxes only the text; obj stays null, so a caller checking obj finds no cause.
         */
        fun build(msg: String): LolShowError {
            return LolShowError(
                buildString {
                    append("--------------------------------------\n")
                    append("| # 广告显示错误\n")
                    append("| msg: $msg\n")
                    append("--------------------------------------")
                }
            )
        }

        /**
         * Same layout as the load-error builder, with errorObj also stored in obj so listeners can
         * inspect the raw cause.
         */
        fun build(placement: String, adid: String?, adType: AdType, errorObj: Any? = null): LolShowError {
            return LolShowError(
                buildString {
                    append("--------------------------------------\n")
                    append("| # 广告显示错误\n")
                    append("| 广告位[$placement] type[${adType.rawValue}] adID[$adid]\n")
                    // A null errorObj leaves out both the type and detail lines.
                    errorObj?.let {
                        append("| 错误类型[${it::class.java.simpleName}]\n")
                        append("| 详情：$it\n")
                    }
                    append("--------------------------------------")
                }, errorObj
            )
        }

    }
}
