/*
 * Provides a connectivity check and a one-second countdown that is bound to an activity's
 * lifecycle.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object CommonUtil {

    /**
     * Returns false when there is no active network. This call needs the ACCESS_NETWORK_STATE
     * permission.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    fun AppCompatActivity.countDown(
        time: Int = 15,
        start: (CoroutineScope) -> Unit,
        next: (String) -> Unit,
        end: () -> Unit
    ) {
        // The countdown runs in lifecycleScope, so destroying the activity cancels it. With time
        // 3, next gets "3", "2", "1" and "0", each after a one-second delay. end runs on
        // completion, on error or on cancellation. catch logs errors from the flow, from start and
        // from end, but not errors thrown by next.
        lifecycleScope.launch {
            // Emits time down to 0, one value per second.
            flow {
                for (i in time downTo 0) {
                    delay(1000L)
                    emit(i)
                }
            }
                .onStart { start(this@launch) }
                .onCompletion { end() }
                .catch { Log.e("", it.message ?: "Unkown Error") }
                .collect { next(it.toString()) }
        }
    }
}
