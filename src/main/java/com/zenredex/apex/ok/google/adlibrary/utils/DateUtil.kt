package com.zenredex.apex.ok.google.adlibrary.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    private val sTimeFormatYYMMddHHmmss: DateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    // SimpleDateFormat is not thread-safe, so calls on the shared formatter take turns.
    @Synchronized
    fun formatMsTimeYYMMddHHmmss(ms: Long): String? {
        // The time zone and locale are the defaults when the formatter is created. For example, 0
        // ms in UTC gives 1970-01-01 00:00:00.
        return try {
            sTimeFormatYYMMddHHmmss.format(Date(ms))
        } catch (e: Exception) {
            ""
        }
    }

}
