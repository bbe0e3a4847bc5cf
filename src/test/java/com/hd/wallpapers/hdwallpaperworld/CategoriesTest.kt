/*
 * Robolectric tests of category browsing against the local WallpaperServer: the drawer's
 * categories, a category's image grid with its retry button, and the wallpaper screen's set and
 * download buttons. Before each test the server starts and the ad library is reset. Afterwards any
 * forced error status is cleared. Screens receive their category id or image URL in the "ting"
 * extra. waitUntil and runUntil run the paused looper until network results reach the views.
 */
package com.hd.wallpapers.hdwallpaperworld

import android.app.WallpaperManager
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.hd.wallpapers.hdwallpaperworld.activity.MainActivity2
import com.hd.wallpapers.hdwallpaperworld.utils.Utils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wallpaperserver.WallpaperServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        WallpaperServer.start()
        // Clears ads cached by earlier tests so no leftover ad screen opens in this test.
        resetAds()
    }

    /**
     * For example, list("3") opens the grid of category "3". info passes the image's full URL from
     * RetrofitManager.
     */
    private fun list(category: String): ListActivity =
        Robolectric.buildActivity(ListActivity::class.java, Intent(app, ListActivity::class.java).putExtra("ting", category))
            .setup().get()

    private fun info(image: String): WallpaperInfoActivity =
        Robolectric.buildActivity(WallpaperInfoActivity::class.java,
            Intent(app, WallpaperInfoActivity::class.java).putExtra("ting", RetrofitManager.getImageUrl(image)))
            .setup().get()

    @Test
    fun drawerListsServerCategoriesAndTapOpensTheirImages() {
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val categories = main.binding.recyclerViewCategories
        // The server's data gives three categories. Tapping the second one must send id "2" as the
        // "ting" extra.
        waitUntil { categories.adapter!!.itemCount == 3 }
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ListActivity::class.java.name, intent.component!!.className)
        assertEquals("2", intent.getStringExtra("ting"))
        val grid = Robolectric.buildActivity(ListActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // Category "2" holds four images on the server.
        waitUntil { grid.adapter!!.itemCount == 4 }
    }

    @Test
    fun emptyCategoryShowsRetryButton() {
        // Category "99" has no images, so the grid shows the retry button and the toast.
        val retry = list("99").findViewById<Button>(R.id.btn)
        waitUntil { retry.visibility == View.VISIBLE }
        assertEquals("Please try again!", ShadowToast.getTextOfLatestToast())
    }

    @After
    fun serverAnswersAgain() {
        // Resets the forced status after every test, so a failing retry test cannot leave 500
        // answers for the next one.
        WallpaperServer.failStatus = 0
    }

    @Test
    fun retryListsTheImagesOnceTheServerIsBack() {
        // With the server down, the first load fails and the retry button appears.
        WallpaperServer.stop()
        val screen = list("3")
        val retry = screen.findViewById<Button>(R.id.btn)
        waitUntil { retry.visibility == View.VISIBLE }
        WallpaperServer.start()
        // An error status asks for a retry too.
        WallpaperServer.failStatus = 500
        retry.performClick()
        // The count reaches two here: one toast from the failed first load, one from the 500
        // answer.
        waitUntil { ShadowToast.shownToastCount() == 2 }
        WallpaperServer.failStatus = 0
        retry.performClick()
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Category "3" has two images. Once they load, retry hides again.
        waitUntil { grid.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, retry.visibility)
    }

    @Test
    fun tappedImageOpensItsScreen() {
        val grid = list("3").findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { grid.adapter!!.itemCount == 2 }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val screen = nextScreen()
        assertEquals(WallpaperInfoActivity::class.java.name, screen.component!!.className)
        // The grid's order is not fixed by this test, so either of category 3's two images may
        // come first.
        assertTrue(screen.getStringExtra("ting") in listOf("dark.jpg", "purple.jpg").map(RetrofitManager::getImageUrl))
    }

    @Test
    fun setPutsTheImageOnTheWallpaper() {
        info("red.jpg").findViewById<Button>(R.id.btn_set).performClick()
        val wallpaper = shadowOf(WallpaperManager.getInstance(app))
        // runUntil, unlike waitUntil, also closes any ad screen that setting the wallpaper opens.
        // It waits up to 20 s of looper time.
        runUntil { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertEquals("Wallpaper set successfully!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadWritesTheFile() {
        val dir = File(Utils.getDirPath(app))
        info("orange.png").findViewById<Button>(R.id.btn_download).performClick()
        // The test waits for any toast, then checks that it is the success text and not an error.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast())
        val expected = javaClass.getResource("/wallpaperserver/media/orange.png")!!.readBytes()
        // single() requires the download folder to hold exactly one file, whose bytes must equal
        // the server's orange.png resource.
        assertArrayEquals(expected, dir.listFiles()!!.single().readBytes())
    }
}
