/*
 * Sends a one-time device-information report to the server. On init, if the stored success flag is
 * unset, a new thread gathers phone info and wraps it in one Log entry stamped in Unix seconds. It
 * then serializes the entry with Gson and posts it to the URL in R.string.log_server_url. Only a
 * JSON reply whose state.Success is true sets the flag, so each later init posts again until that
 * happens. Failures and exceptions are dropped silently.
 */
package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo

import android.content.Context
import android.util.Log

import com.google.gson.GsonBuilder
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.log.LogRequest

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class PostConfigUtil {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same instance, created
         * on first access.
         */
        val shared: PostConfigUtil by lazy { PostConfigUtil() }
    }

    internal val TAG = "--ting---"


    fun init(context: Context) {
        initPostInfo(context)
    }

    // Posts the device info until the server has once reported success
    private fun initPostInfo(context: Context) {
        Log.d(TAG, "-----------init---")
        if (!ConfigUtil.getDeviceIsSucceed(context)) {
            Log.d(TAG, "----------------postinfo")
            Thread {
                // Any exception while gathering, serializing or posting is swallowed, which leaves
                // the flag unset for a later retry.
                try {
                    val phoneInfo = PhoneInfoNewUtil.getPhoneInfo(context)
                    val newPhoneInfos = PhoneInfoNewUtil.generateList(phoneInfo)
                    // The timestamp is in seconds, so for example 1700000000123 ms becomes
                    // 1700000000.
                    val logs = listOf(
                        com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.log.Log(
                            newPhoneInfos.toList(),
                            (System.currentTimeMillis() / 1000).toInt()
                        )
                    )
                    val logRequest = LogRequest(logs)
                    val gson = GsonBuilder().disableHtmlEscaping().create()
                    val json = gson.toJson(logRequest)
                    HttpInfoUtil.mInstance.postDeviceInfo(context.getString(R.string.log_server_url), json, object : Callback {
                        @Throws(IOException::class)
                        override fun onResponse(call: Call, response: Response) {
                            Log.d(TAG, "----------------postinfo  onResponse")
                            // The body can be null, and a body that is not a JSON object is
                            // ignored without changing the flag.
                            val str = response.body?.string()
                            if (str != null && isJSONValid(str)) {
                                val state = JSONObject(str).optJSONObject("state")
                                // Only state.Success == true stops future posts; any other reply,
                                // one without a state too, leaves the flag unset.
                                if (state?.optBoolean("Success") == true) {
                                    ConfigUtil.setDeviceIsSucceed(context, true)
                                }
                            }
                        }

                        // A network failure leaves the flag unset, so the next init call posts
                        // again.
                        override fun onFailure(call: Call, e: IOException) {}
                    })
                } catch (e: Exception) {
                }
            }.start()
        }
    }

    /**
     * Returns true only when the text parses as a JSON object, so a top-level array such as "[1]"
     * returns false.
     */
    fun isJSONValid(jsonString: String): Boolean {
        try {
            JSONObject(jsonString)
        } catch (e: JSONException) {
            Log.d(TAG, "isJSONValid  false->$e")
            return false
        }
        return true
    }
}
