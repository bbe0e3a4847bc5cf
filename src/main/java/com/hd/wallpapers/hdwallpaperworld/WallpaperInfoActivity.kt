/*
 * Shows one wallpaper whose URL arrives in the intent extra "ting", and lets the user save it to
 * disk or set it as the device wallpaper. Setting the wallpaper goes through the "inst_set"
 * interstitial first: setWallpaper runs only when that ad closes or fails to show. Ads for both
 * placements are requested on creation and again each time an ad is shown, so the next tap can
 * find one ready.
 */
package com.hd.wallpapers.hdwallpaperworld

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.hd.wallpapers.hdwallpaperworld.ad.MyAdWrapper
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityWallpaperInfoBinding
import com.hd.wallpapers.hdwallpaperworld.utils.Utils
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError

class WallpaperInfoActivity : ComponentActivity() {

    private lateinit var binding: ActivityWallpaperInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWallpaperInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadAd()
        init()

    }

    private fun init() {
        // A missing extra leaves url null, and both buttons below then ignore taps.
        val url = intent.extras?.getString("ting")

        binding.imBack.setOnClickListener {
            finish()
        }

        Glide.with(this)
            .asBitmap()
            .load(url)
            .transform(CenterCrop())
            .into(binding.imInfo)

        binding.btnDownload.setOnClickListener {
            if (url != null) {
                // The current time in milliseconds names the file, so each tap saves under a new
                // name.
                downloadWallpaper(url, System.currentTimeMillis().toString())
            }
        }

        binding.btnSet.setOnClickListener {
            if (url != null) {
                showAd("inst_set",url)
            }
        }

    }

    private fun setWallpaper(url:String) {
        // Loads the full bitmap without the CenterCrop used for the preview and passes it to
        // WallpaperManager.setBitmap on the main thread, where Glide delivers onResourceReady.
        Glide.with(this)
            .asBitmap()
            .load(Uri.parse(url))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Set bitmap as wallpaper
                    val wallpaperManager = WallpaperManager.getInstance(this@WallpaperInfoActivity)
                    wallpaperManager.setBitmap(resource)
                    // Notify user about the success
                    Toast.makeText(this@WallpaperInfoActivity, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show()
                }

                // Nothing keeps the bitmap after setBitmap, so there is nothing to release when
                // Glide clears it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun downloadWallpaper(url: String, fileName: String) {
        PRDownloader.download(url, Utils.getDirPath(this), fileName)
            .build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Toast.makeText(this@WallpaperInfoActivity, getString(R.string.download_success), Toast.LENGTH_SHORT).show()
                }

                override fun onError(error: Error) {
                    Toast.makeText(this@WallpaperInfoActivity, getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun loadAd(){
        MyAdWrapper.shared.loadAdIfNotCached(this,"inst_set")
        MyAdWrapper.shared.loadAdIfNotCached(this,"inst_back_home")
    }

    private fun showAd(place:String,url:String){
        MyAdWrapper.shared.showAd(this,place,object :MyAdWrapper.LolShowListener{
            // Requests replacement ads as soon as this one is on screen; the wallpaper itself is
            // set later, in closed.
            override fun shown() {
                loadAd()
            }
            override fun showFailed(error: LolShowError?) { setWallpaper(url) }
            override fun closed() { setWallpaper(url) }

        })
    }
}
