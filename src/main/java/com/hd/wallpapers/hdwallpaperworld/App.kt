/*
 * Sets up process-wide state at start: it stores itself in instance so the companion's toast has a
 * Context, configures Prefs before any screen reads it, then initialises LoLAds, UpdateFbConfig
 * and PostConfigUtil in that order. As Coil's ImageLoaderFactory, it makes every Coil load in the
 * app use one loader that can also decode video frames.
 */
package com.hd.wallpapers.hdwallpaperworld

import android.app.Application
import android.content.ContextWrapper
import android.util.Log
import android.widget.Toast
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.VideoFrameDecoder
import com.hd.wallpapers.hdwallpaperworld.ad.UpdateFbConfig
import com.hd.wallpapers.hdwallpaperworld.postDeviceinfo.PostConfigUtil
import com.pixplicity.easyprefs.library.Prefs
import com.zenredex.apex.ok.google.adlibrary.LoLAds

class App : Application(), ImageLoaderFactory {

    companion object {
        lateinit var instance: App

        fun log(msg: String) {
            Log.d("App", msg)
        }

        fun toast(msg: String) {
            // Needs onCreate to have set instance first; before that the lateinit property throws.
            Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Prefs.Builder()
            .setContext(this)
            .setMode(ContextWrapper.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
        LoLAds.init(this)
        UpdateFbConfig.instance.init(this)
        PostConfigUtil.shared.init(this)
    }

    /** The lists ask Coil for a video's frame (videoFrameMillis), which needs the video decoder. */
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this).components { add(VideoFrameDecoder.Factory()) }.build()
}
