/*
 * Sends JSON bodies by HTTP POST through one shared OkHttp client, built once with 60-second
 * connect, write and read timeouts. Callers reach it through the lazily created singleton
 * mInstance and call postDeviceInfo. That method queues the request and returns at once. The
 * response or failure then reaches the caller's Callback on an OkHttp worker thread.
 */
package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class HttpInfoUtil {


    private val CONNECT_TIMEOUT: Long = 60
    private val READ_TIMEOUT: Long = 60
    private val WRITE_TIMEOUT: Long = 60
    private val mOkHttpClient: OkHttpClient
    private val mediaType = "application/json; charset=utf-8".toMediaType()


    companion object {
        // SYNCHRONIZED mode lets concurrent first accesses create only one instance, so every
        // caller shares the same client, connection pool and dispatcher.
        val mInstance: HttpInfoUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpInfoUtil()
        }
    }

    init {

        val builder = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)

        mOkHttpClient = builder.build()
    }

    fun postDeviceInfo(
        url: String, json: String, callback:Callback
    ) {

        // The body's Content-Type becomes application/json with a UTF-8 charset, and the JSON
        // string is encoded with that charset.
        val body: RequestBody = json.toRequestBody(mediaType)
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        // Nothing is sent on the calling thread, so this is safe to call from the main thread; the
        // caller must handle both onResponse and onFailure.
        doAsync(request, callback)

    }



    private fun doAsync(request: Request, callback:Callback) {

        mOkHttpClient.newCall(request).enqueue(callback)
    }

    private fun doSync(request: Request): Response {
        return mOkHttpClient.newCall(request).execute()
    }


}
