/*
 * Gathers helpers that start activities, build thumbnail URLs and download media with PRDownloader
 * while driving the progress views of an ItemDetailBinding. downloadToInternal is the entry point
 * for saving. A non-mp4 URL downloads straight into the folder from getDirPath. An mp4 URL first
 * goes through downloadVideoToCache, whose callback hands the cached file to getBytesFromFile and
 * then to downloadFile, which copies it into that same folder and asks the media scanner to index
 * it. The cache name is base64encode of the URL, so a repeated request for the same video finds
 * the file and calls back at once.
 */
package com.hd.wallpapers.hdwallpaperworld.utils

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.base.handler
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDetailBinding
import com.hd.wallpapers.hdwallpaperworld.dialog.DialogProgress
import com.hd.wallpapers.hdwallpaperworld.services.GifWallpaperService
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

object Utils {

    fun startAct(context: Context, clazz: Class<*>) {
        context.startActivity(Intent(context, clazz))
    }

    fun startAct(context: Context, clazz: Class<*>, bundle: Bundle) {
        val intent = Intent(context, clazz)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * The url is appended without percent-encoding, e.g. size 300 gives
     * "<thumbnail_url>?size=300&url=<url>".
     */
    fun generateThumbnail(url: String, size: Int): String {
        return if (url.endsWith("gif") || url.endsWith("mp4")) {
            // gif và mp4 không generate thumbnail
            url
        } else {
            App.instance.getString(R.string.thumbnail_url) + "?size=" + size + "&url=" + url
        }
    }

    /**
     * Reads the whole file into one array in memory, so the caller holds the entire file at once.
     */
    fun getBytesFromFile(file: File): ByteArray {
        val length = file.length()

        // You cannot create an array using a long type.
        // It needs to be an int type.
        // Before converting to an int type, check
        // to ensure that file is not larger than Integer.MAX_VALUE.
        if (length > Int.MAX_VALUE) {
            // File is too large
            throw IOException("File is too large!")
        }

        // Create the byte array to hold the data
        val bytes = ByteArray(length.toInt())

        // Read in the bytes
        var offset = 0
        var numRead = 0
        val input = FileInputStream(file)
        try {
            // read may return fewer bytes than requested, so the loop advances offset until the
            // array is full or read returns -1 at end of stream; e.g. a 10-byte file read as 6 and
            // then 4 ends with offset 10.
            while (offset < bytes.size
                && input.read(bytes, offset, bytes.size - offset).also { numRead = it } >= 0
            ) {
                offset += numRead
            }
        } finally {
            input.close()
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.size) {
            throw IOException("Could not completely read file " + file.name)
        }
        return bytes
    }

    /**
     * On API 30 (R) and above the folder sits under the public Downloads directory, and below that
     * under the external storage root; both end with the app_name string.
     */
    fun getDirPath(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + context.getString(R.string.app_name)
        else
            Environment.getExternalStorageDirectory().absolutePath + "/" + context.getString(R.string.app_name)
    }

    fun downloadToInternal(
        url: String,
        context: Context,
        binding: ItemDetailBinding
    ) {
        // format keeps the dot, e.g. ".jpg" for ".../b.jpg", and is reused as the extension of the
        // saved file.
        val format = url.substring(url.lastIndexOf("."))
        if (url.endsWith("mp4")) {
            downloadVideoToCache(
                url, context, binding
            ) {
                // Runs only once the cached video exists; its bytes are copied under a new random
                // name, so saving the same video twice gives two files.
                downloadFile(
                    context,
                    getBytesFromFile(File(it)),
                    UUID.randomUUID().toString() + format,
                    {
                        App.toast(context.getString(R.string.download_success))
                    },
                    {
                        App.toast(context.getString(R.string.download_failed))
                    }
                )
            }
        } else {
            // A random UUID name keeps each save from overwriting an earlier download of the same
            // URL.
            val fileName = UUID.randomUUID().toString() + format
            val id: Int = PRDownloader.download(url, getDirPath(context), fileName)
                .build()
                .setOnProgressListener {
                    binding.apply {
                        progressBar.setMax(100f)
                        // The percentage is computed in Long arithmetic before conversion, e.g.
                        // 512 of 2048 bytes gives 25.
                        progressBar.setProgress((it.currentBytes * 100 / it.totalBytes).toFloat())
                        layoutProgress.setVisibility(View.VISIBLE)
                    }
                }
                .setOnCancelListener {
                    App.toast(context.getString(R.string.download_cancel))
                    binding.buttonPlay.setVisibility(View.VISIBLE)
                    binding.layoutProgress.setVisibility(View.GONE)
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        binding.layoutProgress.setVisibility(View.GONE)
                        App.toast(context.getString(R.string.download_success))
                        // Indexing the new file makes it visible to gallery apps; the scan result
                        // callback is ignored.
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(File(getDirPath(context), fileName).absolutePath), null
                        ) { path, uri -> }
                    }

                    override fun onError(error: Error) {
                        binding.layoutProgress.setVisibility(View.GONE)
                        App.toast(context.getString(R.string.download_failed))
                    }
                })
            // Setting the listener replaces any earlier one, so the cancel button only cancels the
            // download started last.
            binding.buttonCancelDownload.setOnClickListener {
                PRDownloader.cancel(id)
            }
        }
    }

    /**
     * If the folder is missing and cannot be created, neither callback runs and the caller gets no
     * result.
     */
    private fun downloadFile(
        context: Context,
        bytes: ByteArray,
        imgName: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        try {
            val dir = File(getDirPath(context))

            if (dir.exists() || dir.mkdirs()) {
                val image = File(dir, imgName)
                FileOutputStream(image).use { fout ->
                    fout.write(bytes)
                    fout.flush()
                }
                // The scan broadcast is sent after the stream is closed by use, so the scanner
                // sees the complete file.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = Uri.fromFile(image)
                intent.data = contentUri
                context.sendBroadcast(intent)
                onSuccess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from creating, writing or broadcasting is printed and reported only
            // through onError.
            onError()
        }
    }

    fun downloadVideoToCache(
        url: String,
        context: Context,
        binding: ItemDetailBinding,
        callback: (filePath: String) -> Unit
    ) {
        // Videos are cached in the app's own external files under "VIDEO"; the !! throws if
        // getExternalFilesDir returns null because storage is unavailable.
        val dir = context.getExternalFilesDir("VIDEO")!!.absolutePath
        // Encoding the URL is deterministic, so the same URL always maps to the same cache file,
        // which the exists check below relies on.
        val fileName = base64encode(url)
        getFileName(url)
        val file = File(dir, fileName)
        if (!file.exists()) {
            // Only the download address gets the media_host substitution; the cache name still
            // comes from the original url.
            val urlFixed = url.replace("localhost", App.instance.getString(R.string.media_host))
            binding.apply {
                progressBar.setMax(100f)
                buttonPlay.setVisibility(View.GONE)
                layoutProgress.setVisibility(View.VISIBLE)
            }
            val id: Int = PRDownloader.download(urlFixed, dir, fileName)
                .build()
                .setOnProgressListener {
                    handler {
                        val progress =
                            (it.currentBytes * 100 / it.totalBytes).toFloat()
                        binding.progressBar.setProgress(progress)
                    }
                }
                .setOnCancelListener {
                    App.toast(context.getString(R.string.download_cancel))
                    binding.buttonPlay.setVisibility(View.VISIBLE)
                    binding.layoutProgress.setVisibility(View.GONE)
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        binding.buttonPlay.setVisibility(View.VISIBLE)
                        binding.layoutProgress.setVisibility(View.GONE)
                        // The callback runs only on success; after an error or a cancel it never
                        // runs, so the caller's follow-up step is skipped.
                        callback(file.absolutePath)
                    }

                    override fun onError(error: Error) {
                        App.toast(context.getString(R.string.download_failed))
                        binding.buttonPlay.setVisibility(View.VISIBLE)
                        binding.layoutProgress.setVisibility(View.GONE)
                    }
                })
            binding.buttonCancelDownload.setOnClickListener {
                PRDownloader.cancel(id)
            }
        } else {
            // On a cache hit the callback runs immediately and the progress views are left
            // unchanged.
            callback(file.absolutePath)
        }
    }

    fun setWallpaperAsGif(
        url: String,
        context: Context
    ) {
        // The dialog stays up until the download finishes or fails, and every branch below
        // dismisses it.
        val progress = DialogProgress(context)
        progress.show()
        val filesDir =
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath!!
        // The fixed name means each new GIF overwrites the previous file at the same path.
        PRDownloader.download(url, filesDir, "image.gif")
            .build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    try {
                        GifWallpaperService.start(context)
                        progress.dismiss()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.something_error))
                        progress.dismiss()
                    }
                }

                override fun onError(error: Error) {
                    App.toast(context.getString(R.string.something_error))
                    progress.dismiss()
                }
            })
    }

    fun base64encode(string: String): String {
        val data = string.toByteArray(charset("UTF-8"))
        // Used as a file name, so the URL-safe alphabet and no line breaks: no '/' or '\n'.
        return Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    fun getFileName(url: String?): String? {
        if (!TextUtils.isEmpty(url)) {
            try {
                val client = OkHttpClient()
                val request: Request = Request.Builder().url(url.toString()).build()
                val response: Response = client.newCall(request).execute()
                // response.request is the request that produced this response, so when OkHttp
                // follows redirects this is the final address, not the one passed in.
                val finalUrl = response.request.url
                // Closing releases the connection without reading the body, since only the URL is
                // needed.
                response.close()
                if (finalUrl != null) {
                    val filePath = finalUrl.toString()
                    return filePath.substring(filePath.lastIndexOf("/") + 1)
                }
            } catch (e: Exception) {
                // IOException, and NetworkOnMainThreadException where the caller is the main thread.
                e.printStackTrace()
            }
        }
        return null
    }
}
