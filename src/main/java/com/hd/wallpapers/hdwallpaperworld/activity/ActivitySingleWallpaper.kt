/*
 * Loads one wallpaper through the view model by the id extra, then fills the screen and hands each
 * button to a listener object; SingleWallpaperDownloadClickListener and the others call back into
 * this activity's public methods. Every download goes through one private helper that shows and
 * hides the progress card; only a completed download runs the caller's follow-up. GIF apply is
 * done here, writing the file where GifWallpaperService reads it.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.view.isVisible
import coil.load
import coil.request.videoFrameMillis
import coil.size.Size
import coil.transform.Transformation
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterDetailNative
import com.hd.wallpapers.hdwallpaperworld.adapter.DetailApplyClickListener
import com.hd.wallpapers.hdwallpaperworld.adapter.DetailColorClickListener
import com.hd.wallpapers.hdwallpaperworld.adapter.DetailHashtagClickListener
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivitySingleWallpaperBinding
import com.hd.wallpapers.hdwallpaperworld.dialog.DialogProgress
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.network.Status
import com.hd.wallpapers.hdwallpaperworld.services.GifWallpaperService
import com.hd.wallpapers.hdwallpaperworld.utils.PrefsUtils
import com.hd.wallpapers.hdwallpaperworld.utils.Utils
import com.pixplicity.easyprefs.library.Prefs
import java.io.File
import java.util.UUID

/**
 * One wallpaper by its "id" extra (a tapped notification), with the detail screen's actions; with
 * the settings' blurred background on, the wallpaper also fills the background, blurred. An id the
 * server does not know closes the screen.
 */
class ActivitySingleWallpaper : BaseActivity<ActivitySingleWallpaperBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wired before the request so back works while the wallpaper is still loading.
        binding.buttonBack.setOnClickListener { finish() }
        initView()
    }

    private fun initView() {
        // The extra is put in as text; a missing extra becomes the string "null".
        viewModel.getSingle(hashMapOf("id" to "${intent.getStringExtra("id")}")).observe(this) {
            when (it.status) {
                Status.LOADING -> loading.show()
                Status.SUCCESS -> {
                    loading.dismiss()
                    showWallpaper(it.data!!)
                }
                Status.ERROR -> {
                    loading.dismiss()
                    App.toast(getString(R.string.something_error))
                    // The toast uses App's context, since finish follows at once.
                    finish()
                }
            }
        }
    }

    private fun showWallpaper(item: ModelLatest.Data) {
        viewModel.addView(hashMapOf("id" to "${item.id}"))
        binding.detailImage.load(item.image) {
            placeholder(R.drawable.placeholder)
            // The frame at 1 ms is what Coil's video decoder shows for a VIDEO item; other images
            // ignore it.
            videoFrameMillis(1)
        }
        binding.backgroundImage.isVisible = Prefs.getBoolean("blurred_background", false)
        if (binding.backgroundImage.isVisible) {
            // Blur's fixed cacheKey keeps this copy apart from the sharp one in Coil's cache.
            binding.backgroundImage.load(item.image) { transformations(Blur()) }
        }
        binding.wallpaperPremium.isVisible = item.premium != 0
        binding.buttonPlay.isVisible = item.type == "VIDEO"
        AdapterDetailNative.showFavourite(binding.buttonFavourite, PrefsUtils.isFavourite(item.id))
        binding.buttonDownload.isVisible = true
        binding.buttonHashtag.isVisible = true
        binding.layoutPreview.isVisible = true

        binding.buttonApply.setOnClickListener {
            // GIFs take this screen's own path; every other type goes through
            // DetailApplyClickListener.
            if (item.type == "GIF") setWallpaperAsGif(item.image)
            else DetailApplyClickListener(item, this, binding).onClick(it)
        }
        binding.buttonHashtag.setOnClickListener(DetailHashtagClickListener(item, this))
        binding.buttonColor.setOnClickListener(DetailColorClickListener(item, this))
        binding.buttonDownload.setOnClickListener(SingleWallpaperDownloadClickListener(item, this))
        binding.buttonFavourite.setOnClickListener(SingleWallpaperFavouriteClickListener(this, item))
        binding.root.setOnClickListener(SingleWallpaperPreviewClickListener(item, this))
    }

    fun addDownload(id: Int) {
        viewModel.addDownload(hashMapOf("id" to "$id"))
    }

    /** Downloads into the app's folder under Downloads, showing the progress card meanwhile. */
    fun downloadWallpaper(url: String, context: Context) {
        // A random UUID plus the text from the URL's last dot keeps names unique, e.g.
        // ".../pic.jpg" saves as "<uuid>.jpg".
        val fileName = UUID.randomUUID().toString() + url.substring(url.lastIndexOf("."))
        download(url, Utils.getDirPath(context), fileName) {
            App.toast(context.getString(R.string.download_success))
        }
    }

    /** Flips the wallpaper's kept favourite state (the same one the detail screen keeps). */
    fun setFavourite(item: ModelLatest.Data) {
        // The kept state is read fresh, so a change made on the detail screen is seen.
        val favourite = !PrefsUtils.isFavourite(item.id)
        PrefsUtils.saveFavourite(item.id, favourite)
        AdapterDetailNative.showFavourite(binding.buttonFavourite, favourite)
    }

    /** Hands back the video's cache file, downloading it first unless Utils' cache holds it. */
    fun downloadVideoToCache(url: String, context: Context, callback: (path: String) -> Unit) {
        // The name is Utils.base64encode of the URL as given, so the same URL finds the same file
        // next time.
        val file = File(context.getExternalFilesDir("VIDEO"), Utils.base64encode(url))
        if (file.exists()) {
            callback(file.absolutePath)
        } else {
            // Only the fetch URL gets media_host in place of localhost; the cache name stays keyed
            // on the original.
            val urlFixed = url.replace("localhost", getString(R.string.media_host))
            // callback runs only on completion; after an error the helper's toast shows and
            // callback is never called.
            download(urlFixed, file.parent!!, file.name) { callback(file.absolutePath) }
        }
    }

    private fun download(url: String, dir: String, fileName: String, done: () -> Unit) {
        // Reset first so the card never opens showing the last download's percentage.
        binding.progressBar.progress = 0f
        binding.layoutProgress.isVisible = true
        PRDownloader.download(url, dir, fileName)
            .build()
            .setOnProgressListener {
                // Whole percent in Long arithmetic, e.g. 1000 of 3000 bytes gives 100000 / 3000 =
                // 33.
                binding.progressBar.progress = (it.currentBytes * 100 / it.totalBytes).toFloat()
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    binding.layoutProgress.isVisible = false
                    done()
                }

                override fun onError(error: Error) {
                    binding.layoutProgress.isVisible = false
                    App.toast(getString(R.string.download_failed))
                }
            })
    }

    /** Saves the GIF where GifWallpaperService reads it, then asks for the live wallpaper. */
    private fun setWallpaperAsGif(url: String) {
        val progress = DialogProgress(this)
        progress.show()
        // Taking the path from GifWallpaperService keeps writer and reader on one file.
        val file = GifWallpaperService.gifFile(this)
        PRDownloader.download(url, file.parent!!, file.name)
            .build()
            .start(SingleWallpaperGifDownloadListener(this, progress))
    }

    /** Blurs by shrinking the picture sixteen times and stretching it back with filtering. */
    private class Blur : Transformation {
        override val cacheKey = "blur"

        override suspend fun transform(input: Bitmap, size: Size): Bitmap {
            // Each side shrinks by 16 with a floor of 1, e.g. 1080x1920 becomes 67x120, so no side
            // is ever zero.
            val small = Bitmap.createScaledBitmap(
                input, (input.width / 16).coerceAtLeast(1), (input.height / 16).coerceAtLeast(1), true
            )
            // Stretching back to the input's own size with filtering smears the pixels; Coil's
            // requested size is not used.
            return Bitmap.createScaledBitmap(small, input.width, input.height, true)
        }
    }
}
