/*
 * Declares the relative HTTP paths that a Retrofit client implements. Most are suspend GET calls
 * that send a fixed Server-Key header and have their JSON bodies converted to model types. The
 * other two return Call objects, which the caller must enqueue or execute. All paged wallpaper
 * feeds share ModelLatest as their result, so a caller can switch between the latest, popular,
 * random, colour and other feeds by choosing a method and passing the same kind of query map.
 * Which host these paths resolve against depends on the base URL chosen in RetrofitBuilder.
 */
package com.hd.wallpapers.hdwallpaperworld.network

import com.hd.wallpapers.hdwallpaperworld.Categories
import com.hd.wallpapers.hdwallpaperworld.Images
import com.hd.wallpapers.hdwallpaperworld.model.ModelAdmob
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelHome
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.model.ModelSettings
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiServices {
    /**
     * Returns one bare Data object rather than a page, so the response body must be a single
     * entry's JSON.
     */
    @GET("single")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getSingle(@QueryMap params: Map<String, String>): ModelLatest.Data

    @GET("home")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getHome(): ArrayList<ModelHome>

    @GET("wallpaper/download")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getMostDownloaded(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/popular")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getPopular(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getLatest(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/random")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getRandom(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/cid")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getList(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/premium")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getPremiumOrFree(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/live")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getLive(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/color")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getByColor(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/double")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getDouble(@QueryMap params: Map<String, String>): ModelLatest

    @GET("wallpaper/hashtag")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getSearch(@QueryMap params: Map<String, String>): ModelLatest

    @GET("admob")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getAdmob(): ModelAdmob

    @GET("color")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getColor(): ArrayList<ModelColor>


    @GET("settings")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun getSettings(): ModelSettings

    /**
     * These two suspend calls have no return type, so Retrofit reads no model from the body. A
     * non-2xx status still surfaces as an exception thrown by the call.
     */
    @GET("add/download/wallpaper/")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun addDownload(@QueryMap params: Map<String, String>)

    @GET("add/show/wallpaper")
    @Headers("Server-Key: YOUR_SERVER_KEY")
    suspend fun addView(@QueryMap params: Map<String, String>)

    /**
     * These two use Call and no Server-Key header. They are paths under the base URLs chosen in
     * RetrofitManager.
     */
    @GET("scripts/v2/get_categories.php")
    fun getCategories(): Call<List<Categories>>

    /**
     * The caller builds the request body and sets its content type and fields; this declaration
     * only forwards it.
     */
    @POST("scripts/v2/get_info.php")
    fun getImageList(@Body body: RequestBody?): Call<List<Images>>

}
