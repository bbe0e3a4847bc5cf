package com.zenredex.apex.ok.google.adlibrary.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    private val sTimeFormatYYMMddHHmmss: DateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun formatMsTimeYYMMddHHmmss(ms: Long): String? {
        return try {
            sTimeFormatYYMMddHHmmss.format(Date(ms))
        } catch (e: Exception) {
            ""
        }
    }

}
