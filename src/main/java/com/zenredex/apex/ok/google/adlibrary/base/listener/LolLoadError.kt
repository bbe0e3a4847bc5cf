/*
 * Carries a load failure as a message plus an optional raw error object; the companion holds
 * preset message texts and two builders that frame a message in a fixed dashed box for logs.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

import com.zenredex.apex.ok.google.adlibrary.bean.AdType

/**
 * 对失败的各种case整理
 */
data class LolLoadError(val msg: String = MSG_TEMPLATE, val obj: Any? = null) {

    companion object {

        const val MSG_TEMPLATE = ""

        const val AD_NOT_ENABLED = "广告开关已关闭"

        const val CONFIG_INVALID = "广告参数无效"

        const val INNER_ALL_FAIL = "inner all failed"

        const val ID_LOAD_EMPTY_LIST = "广告加载id列表为空(ad id list is empty)"

        const val ID_LOAD_HIT_MAX = "广告加载达到最大值(load over)"

        const val AD_INNER_ERROR = "广告商返回加载错误"

        /**
         * Wraps only the given text, so obj stays null.
         */
        fun build(msg: String): LolLoadError {
            return LolLoadError(
                buildString {
                    append("--------------------------------------\n")
                    append("| # 广告加载错误\n")
                    append("| msg: $msg\n")
                    append("--------------------------------------")
                }
            )
        }

        /**
         * Adds placement, the type's rawValue and adid (printed as "null" when absent), keeps
         * errorObj as obj, and adds its class name and toString only when it is non-null.
         */
        fun build(placement: String, adid: String?, adType: AdType, errorObj: Any? = null): LolLoadError {
            return LolLoadError(
                buildString {
                    append("--------------------------------------\n")
                    append("| # 广告加载错误\n")
                    append("| 广告位[$placement] type[${adType.rawValue}] adID[$adid]\n")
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
