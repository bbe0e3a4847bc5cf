/*
 * Checks ActivitySingleWallpaper, which loads one wallpaper by the id in its intent, against
 * WallpaperServer. The tests cover showing and counting the wallpaper, download, favourite,
 * preview of a picture or a video, GIF apply, the blurred background setting and an unknown id.
 * open() returns once the screen either shows its download button or is finishing, so the
 * unknown-id test can use it as well. failStatus is reset after each test so that a forced server
 * error does not reach later tests.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import org.robolectric.RuntimeEnvironment
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.utils.Utils
import com.hd.wallpapers.hdwallpaperworld.waitUntil
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import wallpaperserver.WallpaperServer
import java.io.File

private val app: Application get() = RuntimeEnvironment.getApplication()

/** ActivitySingleWallpaper, opened by id as a tapped notification does, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SingleWallpaperTest {
    @Before
    fun startServer() = WallpaperServer.start()

    @After
    fun serverAnswersAgain() {
        WallpaperServer.failStatus = 0
    }

    /** Opens the screen on [id] and waits until the wallpaper is in (its buttons show then). */
    private fun open(id: String): ActivitySingleWallpaper {
        val intent = Intent(app, ActivitySingleWallpaper::class.java).putExtra("id", id)
        val activity = Robolectric.buildActivity(ActivitySingleWallpaper::class.java, intent).setup().get()
        // Either outcome ends the wait: the buttons appear once the wallpaper is in, and the
        // screen finishes when it cannot load.
        waitUntil { activity.isFinishing || activity.binding.buttonDownload.isShown }
        return activity
    }

    // Takes the next started intent off the application's queue, or null once the queue is empty.
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun showsTheWallpaperOfTheIdAndCountsItsView() {
        // The count is read before opening, so views counted by earlier tests do not matter.
        val views = WallpaperServer.views(4)
        val binding = open("4").binding
        // The premium badge must show for id 4.
        assertTrue(binding.wallpaperPremium.isShown)
        // The drawable may be some other kind until the picture decodes, so the cast is as? and
        // the test polls until the pixel is the expected yellow.
        waitUntil { (binding.detailImage.drawable as? BitmapDrawable)?.bitmap?.let { nearColour(it.getPixel(9, 9), "#FDD835") } == true }
        waitUntil { WallpaperServer.views(4) == views + 1 }
    }

    @Test
    fun downloadWritesTheFileAndCountsIt() {
        val downloads = WallpaperServer.downloads(5)
        open("5").binding.buttonDownload.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_success) }
        // The saved file must have the served picture's size and be the only file in the folder.
        assertEquals(1603L, File(Utils.getDirPath(app)).listFiles()!!.single().length())
        waitUntil { WallpaperServer.downloads(5) == downloads + 1 }
    }

    @Test
    fun favouriteTogglesAndIsKept() {
        val star = { a: ActivitySingleWallpaper -> shadowOf(a.binding.buttonFavourite.drawable).createdFromResId }
        val first = open("1")
        // Turns favourite on for id 1; a second screen must show it on, and turning it off there
        // must carry over to a third screen.
        first.binding.buttonFavourite.performClick()
        assertEquals(android.R.drawable.btn_star_big_on, star(first))
        val second = open("1")
        assertEquals(android.R.drawable.btn_star_big_on, star(second))
        second.binding.buttonFavourite.performClick()
        assertEquals(android.R.drawable.btn_star_big_off, star(open("1")))
    }

    @Test
    fun previewOpensThePictureOrTheCachedVideo() {
        open("1").binding.root.performClick()
        val picture = nextStarted()
        assertEquals(ActivityPreview::class.java.name, picture.component!!.className)
        // A picture is previewed straight from its URL.
        assertEquals("http://localhost:8089/media/red.jpg", picture.getStringExtra("image"))

        // Id 11 is a video: the tap first caches the file, so the test waits for the started
        // intent, which then carries a local path instead of a URL.
        open("11").binding.root.performClick()
        lateinit var video: Intent
        waitUntil { nextStarted()?.also { video = it } != null }
        assertEquals(ActivityPreviewVideo::class.java.name, video.component!!.className)
        val cached = File(video.getStringExtra("image")!!)
        // The cached copy must have the full length of the served video.
        assertEquals(1818L, cached.length())
        // The URL's Base64 names the file: no line break, and no folder of its own.
        assertEquals(app.getExternalFilesDir("VIDEO"), cached.parentFile)
        assertFalse('\n' in cached.name)
    }

    @Test
    fun gifApplyAsksForTheLiveWallpaperAndAFailedDownloadClosesItsProgress() {
        // The first apply succeeds and asks the system for the live wallpaper chooser.
        open("6").binding.buttonApply.performClick()
        lateinit var started: Intent
        waitUntil { nextStarted()?.also { started = it } != null }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.action)

        val again = open("6")
        // The error status is set after the screen is open, so only the GIF download receives it.
        WallpaperServer.failStatus = 500
        again.binding.buttonApply.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.something_error) }
        // The progress dialog must be closed, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun blurredBackgroundFollowsTheSetting() {
        // The blurred background is off by default, so it is hidden.
        assertFalse(open("1").binding.backgroundImage.isShown)
        // The setting is read when a screen opens, so only the next screen shows the background.
        Prefs.putBoolean("blurred_background", true)
        val background = open("1").binding.backgroundImage
        assertTrue(background.isShown)
        // The blurred picture arrives later, so the test waits for its drawable.
        waitUntil { background.drawable is BitmapDrawable }
    }

    @Test
    fun anUnknownIdClosesTheScreen() {
        // open() returns here because the screen is finishing, not because its buttons appeared.
        val activity = open("999")
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.something_error), ShadowToast.getTextOfLatestToast())
    }
}
