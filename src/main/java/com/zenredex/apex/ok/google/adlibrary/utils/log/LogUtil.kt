/*
 * Routes log output to the console or to android.util.Log, gated by LogCfg.ENABLE. Each output
 * method reads the switch at call time, so changing it takes effect immediately. error() goes
 * through e(tag, msg) and puts the caller's location, built by getFileLineMethod, in front of the
 * message.
 */
package com.zenredex.apex.ok.google.adlibrary.utils.log

object LogUtil {

    fun d(msg: String?) {
        if (LogCfg.ENABLE) println(msg)
    }

    fun d(tag: String?, msg: String?) {
        // msg is forced non-null, so a null msg throws when logging is enabled.
        if (LogCfg.ENABLE) android.util.Log.d(tag, msg!!)
    }

    fun error(e: Exception?) {
        if (LogCfg.ENABLE) {
            if (e != null) {
                e("LOLAds-error", getFileLineMethod(2) + e.message)
            } else {
                e("LOLAds-error", "error is null")
            }
        }
    }

    fun e(msg: String?) {
        if (LogCfg.ENABLE) System.err.println(msg)
    }

    fun e(tag: String?, msg: String) {
        if (LogCfg.ENABLE) android.util.Log.e(tag, "error: $msg")
    }

    fun e(tag: String?, e: Exception?) {
        if (LogCfg.ENABLE) {
            if (e != null) {
                android.util.Log.e(tag, "error: ${if (e.message != null) {
                    e.message
                } else {
                    e.toString()
                }}")
            } else {
                android.util.Log.e(tag, "error is null")
            }
        }
    }

    private val FILE_NAME_HEADER = "["
    private val FILE_METHOD_SPLIT = " | "
    private val FILE_NAME_FOOTER = "]"
    fun getFileLineMethod(stackIndex: Int): String {
        // Index 0 is getFileLineMethod itself, so passing 2 from error() picks error's caller; an
        // index beyond the stack depth throws.
        val traceElement = Exception().stackTrace[stackIndex]
        val toStringBuffer = StringBuffer()
            .append(FILE_NAME_HEADER)
            .append(traceElement.fileName)
            .append(FILE_METHOD_SPLIT)
            .append(traceElement.lineNumber)
            .append(FILE_METHOD_SPLIT)
            .append(traceElement.methodName)
            .append(FILE_NAME_FOOTER)
        // Produces the pid, then the bracketed file, line and method, then a trailing space, e.g.
        // 1234[Main.kt | 42 | onCreate] .
        return "" + android.os.Process.myPid() + toStringBuffer + " "
    }

}
