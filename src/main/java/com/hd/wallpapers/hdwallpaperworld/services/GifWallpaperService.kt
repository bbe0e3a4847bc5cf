/*
 * Plays a saved GIF as a live wallpaper. The companion finds the file and asks the system to pick
 * this service. Each engine decodes the file once when it is created, with Glide's
 * StandardGifDecoder. While the wallpaper is visible, it draws one frame per main-looper callback
 * and reschedules itself by that frame's delay. Hiding the wallpaper, losing the surface or
 * destroying the engine cancels the pending callback, so no frames run unseen.
 */
package com.hd.wallpapers.hdwallpaperworld.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import java.io.File

/**
 * The live wallpaper that plays the GIF Utils.setWallpaperAsGif saved as "image.gif" in the app's
 * Downloads files folder, frame by frame, scaled to fill the screen.
 */
class GifWallpaperService : WallpaperService() {

    companion object {
        fun gifFile(context: Context) =
            File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")

        /** Opens the system screen that asks the user to set this live wallpaper. */
        fun start(context: Context) {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(context, GifWallpaperService::class.java)
            )
            context.startActivity(intent)
        }
    }

    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine() {
        // Every frame is posted to the main looper. nextFrame is a single fixed Runnable, so
        // removeCallbacks(nextFrame) cancels exactly the pending frame.
        private val handler = Handler(Looper.getMainLooper())
        private val nextFrame = Runnable { draw() }
        private var decoder: StandardGifDecoder? = null
        private var visible = false

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // The file is read only here, so a GIF saved later shows only in a newly created
            // engine.
            load()
        }

        /** Reads the saved GIF; a missing or unreadable file leaves nothing to draw. */
        fun load() {
            val file = gifFile(this@GifWallpaperService)
            if (!file.exists()) return
            // readBytes holds the whole file in memory while the decoder parses it.
            decoder = StandardGifDecoder(BitmapProvider()).apply { read(file.readBytes()) }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            // Becoming visible draws at once and restarts the chain. Hiding only cancels the next
            // frame, so playback resumes from the decoder's current frame.
            if (visible) draw() else handler.removeCallbacks(nextFrame)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // Clearing visible also stops a draw already under way from posting another frame
            // after the surface is gone.
            visible = false
            handler.removeCallbacks(nextFrame)
        }

        override fun onDestroy() {
            super.onDestroy()
            handler.removeCallbacks(nextFrame)
        }

        private fun draw() {
            if (decoder == null) return
            val holder = surfaceHolder
            // When the surface gives no canvas, nothing is scheduled, and playback waits for the
            // next visibility change.
            val canvas = holder.lockCanvas() ?: return
            val delay = try {
                drawFrame(canvas)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
            // At most one frame stays queued, even when onVisibilityChanged(true) calls draw while
            // a frame is already pending.
            handler.removeCallbacks(nextFrame)
            if (visible) handler.postDelayed(nextFrame, delay.toLong())
        }

        /** Draws the next frame over the whole canvas and returns how long it stays, in ms. */
        fun drawFrame(canvas: Canvas): Int {
            // Without a decoder or a rendered frame, a 100 ms delay is returned and nothing is
            // drawn.
            val decoder = decoder ?: return 100
            decoder.advance()
            val frame = decoder.nextFrame ?: return 100
            // A null source rect takes the whole frame and stretches it to the canvas without
            // keeping its aspect ratio. For example, a 400x300 GIF fills a 1080x2400 screen.
            canvas.drawBitmap(frame, null, Rect(0, 0, canvas.width, canvas.height), null)
            // Very short delays are raised to 20 ms. For example, a GIF frame with delay 0 waits
            // 20 ms, while 70 ms stays 70.
            return decoder.nextDelay.coerceAtLeast(20)
        }
    }

    /**
     * Nothing is pooled: each obtain allocates a new bitmap or array, and only bitmaps are freed,
     * by recycling, on release.
     */
    private class BitmapProvider : GifDecoder.BitmapProvider {
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap =
            Bitmap.createBitmap(width, height, config)

        override fun release(bitmap: Bitmap) = bitmap.recycle()
        override fun obtainByteArray(size: Int) = ByteArray(size)
        override fun release(bytes: ByteArray) {}
        override fun obtainIntArray(size: Int) = IntArray(size)
        override fun release(array: IntArray) {}
    }
}
