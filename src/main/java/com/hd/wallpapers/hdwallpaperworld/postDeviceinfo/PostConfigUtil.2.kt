package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo

import android.content.Context
import android.util.Log

import com.google.gson.GsonBuilder
import com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.log.LogRequest

import java.io.IOException

import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class PostConfigUtil {
    val TAG = "--ting---"
    private val postUrl = "https://logs.sample-host.example/api/2/log"
    companion object {
        val shared: PostConfigUtil by lazy {
            PostConfigUtil()
        }
    }

    fun init(context: Context) {
        initPostInfo(context)
    }


    private fun initPostInfo(context: Context) {
        Log.d(TAG,    "-----------init---")

        //1 发送设备信息,成功一次后不再发送
        if (!ConfigUtil.getDeviceIsSucceed(context)) {
            Log.d(TAG,    "----------------postinfo")

            Thread {
                try {

                    val list = PhoneInfoNewUtil.generateList(
                        PhoneInfoNewUtil.getPhoneInfo(context)
                    )
                    val data =
                        listOf(
                            com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.log.Log(
                                list.toList(),
                                (System.currentTimeMillis() / 1000).toInt()
                            )
                        )
                    val entity = LogRequest(
                        data
                    )

                    val jsonStr = GsonBuilder().disableHtmlEscaping().create().toJson(entity)


                    HttpInfoUtil.mInstance.postPhotoInfo(
                        postUrl, jsonStr,
                        object : Callback {


                            override fun onFailure(call: okhttp3.Call, e: IOException) {
                            }

                            override fun onResponse(
                                call: okhttp3.Call,
                                response: Response
                            ) {
                                Log.d(TAG, "----------------postinfo  onResponse" )
                                val jsonStr = response.body?.string()

                                if (jsonStr != null){

                                    if (isJSONValid(jsonStr)){
                                        val success = JSONObject(jsonStr).getJSONObject("state").optBoolean("Success")
                                       if (success){
                                           ConfigUtil.setDeviceIsSucceed(context, true)
                                       }
                                    }
                                }



                            }

                        }
                    )
                } catch (ex: Exception) {
                }
            }.start()
        }

    }



    fun isJSONValid(jsonString: String): Boolean {
        return try {
            JSONObject(jsonString)
            true
        } catch (e: JSONException) {
            Log.d(TAG,    "isJSONValid  false->$e")
            false
        }
    }
}
