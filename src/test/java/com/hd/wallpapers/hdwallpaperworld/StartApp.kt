package com.hd.wallpapers.hdwallpaperworld

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityWelcome
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import wallpaperserver.WallpaperServer
import java.io.File
import java.time.Duration

/**
 * The README's start command (not a test: its name keeps it out of the normal test run). Starts the
 * stand-in server and the manifest's launcher activity, lets time run, closes each stand-in ad,
 * follows every screen the app opens, and prints and saves each one under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Relative to the working directory of the test run.
     */
    private val dir = File("target/screens").apply { mkdirs() }
    private var shots = 0
    private val saved = mutableSetOf<Activity>()

    @Test
    fun start() {
        WallpaperServer.start()
        val screens = ArrayDeque<ActivityController<out Activity>>()
        // Starts as the launcher would, from the manifest's launcher entry.
        var next = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var quiet = 0
        // Ends once nothing is pending and the top screen has had 20 quiet rounds of about 1 s
        // each.
        while (next != null || (screens.isNotEmpty() && quiet < 20)) {
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                screens.addLast(Robolectric.buildActivity(type, next).setup())
                println("screen: ${type.name}")
                quiet = 0
            }
            val activity = screens.last().get()
            // Any activity outside the app's package is treated as an ad.
            val ad = !activity.javaClass.name.startsWith(app.packageName)
            // See run: time goes ahead 1 s in 10 steps, with real sleeps so network threads can
            // answer.
            run(Duration.ofSeconds(1))
            next = shadowOf(app).nextStartedActivity
            quiet++
            if ((ad || next != null || activity.isFinishing || quiet == 20) && saved.add(activity)) save(activity)
            if (ad && next == null) {
                // A stand-in ad: the user closes it.
                activity.finish()
            }
            // Only after the full 20 quiet rounds, about 20 s with no new screen.
            if (next == null && quiet == 20 && activity is ActivityWelcome) {
                // The first-run screen waits for its button, as a new user taps it.
                activity.binding.buttonStart.performClick()
                next = shadowOf(app).nextStartedActivity
            }
            // The screen below becomes the top again and gets a fresh quiet count.
            if (activity.isFinishing) {
                screens.removeLast().pause().stop().destroy()
                quiet = 0
            }
        }
        WallpaperServer.stop()
    }

    private fun run(time: Duration) {
        for (i in 0 until 10) {
            shadowOf(Looper.getMainLooper()).idleFor(time.dividedBy(10))
            // 30 ms of real time per step lets background threads post their results.
            Thread.sleep(30)
        }
    }

    private fun save(activity: Activity) {
        val view: View = activity.window.decorView
        // A fixed 480x800 layout gives every picture the same size, whatever the emulated display.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The counter keeps the files in the order shown: the third picture, of ActivityWelcome,
        // is "03-ActivityWelcome.png".
        val file = File(dir, "%02d-%s.png".format(++shots, activity.javaClass.simpleName))
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }
}
