/*
 * Wraps calls on the API service in LiveData streams that report loading, then either success with
 * the response or error with no data, so screens can observe each request's progress. Every getter
 * builds a fresh liveData block on the IO dispatcher. Nothing is cached or shared between calls,
 * so each call issues its own request once observed. addView and addDownload send fire-and-forget
 * requests that return nothing to the caller.
 */
package com.hd.wallpapers.hdwallpaperworld.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.hd.wallpapers.hdwallpaperworld.App.Companion.log
import com.hd.wallpapers.hdwallpaperworld.Categories
import com.hd.wallpapers.hdwallpaperworld.model.ModelAdmob
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelHome
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.model.ModelSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * Keeps no state besides the injected service, so its methods can be called in any order and
 * repeatedly, and every getter returns a new LiveData rather than reusing an earlier one.
 */
class MainViewModel(
     private val apiService: ApiServices
) : ViewModel() {

    /**
     * The liveData block runs only while the returned LiveData has an active observer, so the
     * request starts when a screen observes it, not when this method is called. Observers see
     * Resource.loading first, then exactly one success or error.
     */
    fun getSettings(): LiveData<Resource<ModelSettings>> {
        // Dispatchers.IO keeps the suspending service call and its response handling off the main
        // thread.
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getSettings()))

            } catch (e: Exception) {
                // The error state carries null data, so an observer that shows the payload of
                // every emission loses the earlier value on failure.
                emit(Resource.error(null))
                // The error state is emitted before logging; an exception without a message logs
                // "null".
                log(e.message.toString())
            }
        }
    }

    fun getAdmob(): LiveData<Resource<ModelAdmob>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getAdmob()))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }



    /**
     * Follows the same loading, success or error sequence as getSettings, but a failure here is
     * not logged, so only the error emission reveals it.
     */
    fun getHome(): LiveData<Resource<ArrayList<ModelHome>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getHome()))

            } catch (e: Exception) {
                emit(Resource.error(null))
            }
        }
    }

    /**
     * Like getHome, this getter swallows the exception after emitting the error and writes nothing
     * to the log.
     */
    fun getColor(): LiveData<Resource<ArrayList<ModelColor>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getColor()))
            } catch (e: Exception) {
                emit(Resource.error(null))
            }
        }
    }

   

    /**
     * The success value is a Retrofit Call, which only describes a request. The network exchange
     * runs when the observer executes or enqueues it, so errors from that exchange surface there,
     * not in the catch below.
     */
    fun getCategories(params:Map<String,String>): LiveData<Resource<Call<List<Categories>>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getCategories()))

            } catch (e: Exception) {
                emit(Resource.error(null))

            }
        }
    }

    /**
     * The params map is handed to the service as it is; this method adds no keys and checks no
     * values.
     */
    fun getPremiumOrFree(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getPremiumOrFree(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

 
    /**
     * Returns the same ModelLatest shape as the other feed getters below, so one observer can
     * render any of these feeds.
     */
    fun getLatest(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getLatest(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun getLive(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getLive(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun getDouble(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getDouble(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun getRandom(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getRandom(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun getMostDownloaded(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getMostDownloaded(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun getPopular(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getPopular(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    /**
     * Search terms travel inside params like every other filter; this method builds no query of
     * its own.
     */
    fun getSearch(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getSearch(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun getList(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getList(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    /**
     * Unlike the feed getters, success carries a single ModelLatest.Data item rather than a whole
     * ModelLatest response.
     */
    fun getSingle(params: Map<String,String>): LiveData<Resource<ModelLatest.Data>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getSingle(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun getByColor(params: Map<String,String>): LiveData<Resource<ModelLatest>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(apiService.getByColor(params)))

            } catch (e: Exception) {
                emit(Resource.error(null))
                log(e.message.toString())
            }
        }
    }

    fun addView(params: Map<String,String>){
        // The coroutine runs on a new scope that is not tied to this ViewModel. It is therefore
        // not cancelled when the ViewModel is cleared, and the caller cannot wait for its result.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                apiService.addView(params)
            }catch (e:Exception){
                // toastAddViewError is called on the main dispatcher because the exception is
                // caught on an IO thread and UI work must run on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    e.toastAddViewError()
                }
            }
        }
    }

    fun addDownload(params: Map<String,String>){
        // A failing request is caught and dropped; unlike addView it shows no toast.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                apiService.addDownload(params)
            } catch (e: Exception) {
            }
        }
    }
}
