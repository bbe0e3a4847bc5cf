/*
 * Creates ApiServices clients with Gson conversion. build takes its base URL from the app's string
 * resources. Newbuild takes the entry of RetrofitManager.categoriesBaseApi at
 * RetrofitManager.index, so that index must be set before the call.
 */
package com.hd.wallpapers.hdwallpaperworld.network

import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.RetrofitManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    fun build(): ApiServices {
        val retrofit = Retrofit.Builder()
            .baseUrl(App.instance.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiServices::class.java)
    }

    /**
     * A new Retrofit instance is built on each call, so a changed index applies to the next client
     * created.
     */
    fun Newbuild() : ApiServices{
        val retrofit = Retrofit.Builder()
            .baseUrl(RetrofitManager.categoriesBaseApi[RetrofitManager.index])
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiServices::class.java)
    }
}
