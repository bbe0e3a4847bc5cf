/*
 * Wraps two Retrofit clients, one for category data and one for image lists, whose hosts come from
 * string-array resources and are picked by one shared random index. getCategories and getList
 * enqueue calls whose callbacks run on the main thread, and each passes the parsed list, or null
 * on a failure or empty body, to the caller's lambda. getCoverImagesUrl and getImageUrl build
 * plain image URLs from the category host, so all requests and URLs in one process use the hosts
 * at that same index.
 */
package com.hd.wallpapers.hdwallpaperworld

import android.util.Log
import androidx.core.content.ContextCompat
import com.hd.wallpapers.hdwallpaperworld.network.ApiServices
import java.util.Random
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
    /**
     * Read from App.instance when the object is first touched, so App must be set up before any
     * member here is used.
     */
    val categoriesBaseApi: Array<String> = App.instance.resources.getStringArray(R.array.category_hosts)

    val listBaseApi: Array<String> = App.instance.resources.getStringArray(R.array.list_hosts)

    /**
     * Chosen once per process from 0, 1 or 2 and used to index both host arrays, so the category
     * and list hosts always share a position.
     */
    var index = Random().nextInt(3)

    val retrofit: Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(categoriesBaseApi[index])
        .callbackExecutor(ContextCompat.getMainExecutor(App.instance))
        .build()

    val categoriesService: ApiServices = retrofit.create(ApiServices::class.java)


    val retrofitList: Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(listBaseApi[index])
        .callbackExecutor(ContextCompat.getMainExecutor(App.instance))
        .build()

    val httpListService: ApiServices = retrofitList.create(ApiServices::class.java)

    fun getCategories(action: (List<Categories>?) -> Unit) {

        Log.e("data--getCategories", "index = $index")

        categoriesService.getCategories()
        categoriesService.getCategories().enqueue(object : Callback<List<Categories>> {
            override fun onResponse(
                call: Call<List<Categories>>,
                response: Response<List<Categories>>
            ) {
                // Exceptions thrown inside action, including those from the caller's own code, are
                // caught and printed here and go no further.
                try {
                    Log.e("data--getCategories", "${response.body()}")
                    // A null body (for example a non-2xx response) reports null, as a network
                    // failure does.
                    action(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<List<Categories>>, t: Throwable) {
                action(null)
            }
        })
    }


    /**
     * Built from categoriesBaseApi even when list data came from listBaseApi at the same index.
     */
    fun getCoverImagesUrl(categoriesId: String): String {
        return "${categoriesBaseApi[index]}coverImages/${categoriesId}"
    }

    fun getImageUrl(i: String): String {
        // Retrofit accepts only base URLs ending in '/', so an id such as a.jpg becomes the host
        // followed by images/Full_HD/a.jpg.
        return "${categoriesBaseApi[index]}images/Full_HD/${i}"
    }

    fun getList(catid: String, action: (List<Images>?) -> Unit) {

        Log.e("data--getCategories", "index = $index")


        // Sent as multipart form fields: cat carries the category id, and sort is always random.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("cat", catid)
        builder.addFormDataPart("sort", "random")

        httpListService.getImageList(
            builder.build()
        ).enqueue(object : Callback<List<Images>> {
            override fun onResponse(
                call: Call<List<Images>>,
                response: Response<List<Images>>
            ) {
                try {
                    Log.e("data--getList", "${response.body().toString()}")
                    // As in getCategories, an HTTP error reports null.
                    action(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<List<Images>>, t: Throwable) {
                action(null)
            }
        })
    }

}
