/*
 * Checks ActivityDetail, whose pager shows one ItemDetailBinding page per wallpaper, against
 * WallpaperServer. The tests cover opening a wallpaper, counting its view, applying image, double
 * and GIF wallpapers, downloading, the favourite star and the buttons that start other screens.
 * open() builds the activity with the item list in its intent and returns it with the first page's
 * binding once that page's download button is shown, which the tests take as the sign that the
 * picture has loaded. nearColour() compares decoded pixels with a tolerance, since compressed
 * images do not keep exact colours. The last test drives GifWallpaperService.GifEngine directly on
 * a GIF written to the file the service reads.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDetailBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.services.GifWallpaperService
import com.hd.wallpapers.hdwallpaperworld.utils.Utils
import com.hd.wallpapers.hdwallpaperworld.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wallpaperserver.WallpaperServer
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs

private val app: Application get() = RuntimeEnvironment.getApplication()
/**
 * Prefix joined to the file names of the served pictures.
 */
private const val MEDIA = "http://localhost:8089/media/"

/** A catalogue wallpaper (stubs/wallpaperserver/catalogue.json). */
fun wallpaper(id: Int, type: String, image: String, color: String, image2: String = "") =
    ModelLatest.Data(1, 0, id, MEDIA + image, if (image2 == "") "" else MEDIA + image2, "", 0, "nature,calm", type, color, 0)

/** True when an ARGB pixel is within a JPEG's rounding of the "#RRGGBB" colour. */
fun nearColour(pixel: Int, hex: String): Boolean {
    val c = Color.parseColor(hex)
    // Sums the distance of each colour channel and ignores alpha. For example, pixel (230, 60, 55)
    // against #E53935 (229, 57, 53) gives 1 + 3 + 2 = 6, which is under the limit of 30.
    return abs(Color.red(pixel) - Color.red(c)) + abs(Color.green(pixel) - Color.green(c)) + abs(Color.blue(pixel) - Color.blue(c)) < 30
}

/** ActivityDetail, its pages and their actions, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val red = wallpaper(1, "IMAGE", "red.jpg", "#E53935")

    @Before
    fun startServer() = WallpaperServer.start()

    /** Opens the detail on [items] and waits for the first page's picture (its buttons show then). */
    private fun open(vararg items: ModelLatest.Data): Pair<ActivityDetail, ItemDetailBinding> {
        val intent = Intent(app, ActivityDetail::class.java)
            .putParcelableArrayListExtra("item", arrayListOf(*items)).putExtra("position", 7)
        val activity = Robolectric.buildActivity(ActivityDetail::class.java, intent).setup().get()
        // The pager's first child is the RecyclerView that holds its pages, which is where page
        // holders can be looked up.
        val pages = activity.binding.viewPager.getChildAt(0) as RecyclerView
        var page: ItemDetailBinding? = null
        waitUntil {
            @Suppress("UNCHECKED_CAST")
            page = (pages.findViewHolderForAdapterPosition(0) as BaseViewHolder<ItemDetailBinding>?)?.binding
            page?.buttonDownload?.isShown == true
        }
        return activity to page!!
    }

    @Test
    fun opensOnTheTappedWallpaperAndCountsItsView() {
        // The count is read before opening, so the check allows for views counted by earlier
        // tests.
        val views = WallpaperServer.views(1)
        val (activity, page) = open(red, wallpaper(2, "IMAGE", "blue.jpg", "#1E88E5"))
        assertEquals(0, activity.binding.viewPager.currentItem)
        // The view is counted by a request to the server, so the test waits for it rather than
        // checking at once.
        waitUntil { WallpaperServer.views(1) == views + 1 }
        // A red pixel at (9, 9) shows that the loaded picture belongs to the tapped wallpaper and
        // not to its blue neighbour.
        assertTrue(nearColour((page.detailImage.drawable as BitmapDrawable).bitmap.getPixel(9, 9), "#E53935"))
    }

    @Test
    fun applySetsAnImageOnBothScreensAndADoubleOnEach() {
        // The shadow keeps the bitmap set for the system flag and for the lock flag.
        val manager = shadowOf(WallpaperManager.getInstance(app))
        open(red).second.buttonApply.performClick()
        // The lock bitmap appearing is the sign that applying has finished; after that, both
        // screens must show red.
        waitUntil { manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        assertTrue(nearColour(manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(5, 5), "#E53935"))
        assertTrue(nearColour(manager.getBitmap(WallpaperManager.FLAG_LOCK)!!.getPixel(5, 5), "#E53935"))

        // A DOUBLE item carries two pictures: the test expects the second, dark one on the lock
        // screen and the first, orange one on the home screen.
        open(wallpaper(14, "DOUBLE", "orange.png", "#FB8C00", "dark.jpg")).second.buttonApply.performClick()
        waitUntil {
            nearColour(manager.getBitmap(WallpaperManager.FLAG_LOCK)!!.getPixel(5, 5), "#263238") &&
                nearColour(manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(5, 5), "#FB8C00")
        }
    }

    @Test
    fun gifApplySavesTheGifAndAsksForTheLiveWallpaper() {
        // The file is deleted first, so the length check proves this apply wrote it.
        val file = GifWallpaperService.gifFile(app).apply { delete() }
        open(wallpaper(6, "GIF", "anim.gif", "#263238")).second.buttonApply.performClick()
        lateinit var started: Intent
        // Each call to nextStartedActivity takes one intent off the queue, so the first non-null
        // intent is kept.
        waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.action)
        assertEquals(GifWallpaperService::class.java.name,
            started.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)
        // The saved file must have the full byte length of the served GIF.
        assertEquals(2717L, file.length())
    }

    @Test
    fun downloadWritesTheFileAndCountsItAndAnUnreachableOneFails() {
        val dir = File(Utils.getDirPath(app))
        val downloads = WallpaperServer.downloads(1)
        val page = open(red).second
        page.buttonDownload.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_success) }
        // single() fails if the folder holds any other file, so the download must be its only
        // content.
        assertEquals(1604L, dir.listFiles()!!.single().length())
        waitUntil { WallpaperServer.downloads(1) == downloads + 1 }

        // Nothing is expected to listen on port 1 of the loopback address, so this download fails.
        Utils.downloadToInternal("http://127.0.0.1:1/none.jpg", app, page)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_failed) }
        // The failed download must leave no second file behind.
        assertEquals(1, dir.listFiles()!!.size)
    }

    @Test
    fun favouriteSurvivesANewAdapter() {
        // Reads which drawable resource the star image was last set from.
        val star = { page: ItemDetailBinding -> shadowOf(page.buttonFavourite.drawable).createdFromResId }
        val page = open(red).second
        assertEquals(android.R.drawable.btn_star_big_off, star(page))
        page.buttonFavourite.performClick()
        // A second open builds a new adapter and new pages, so the star being on must come from
        // stored favourites, not from the old view.
        assertEquals(android.R.drawable.btn_star_big_on, star(open(red).second))
    }

    @Test
    fun hashtagColourAndPreviewOpenTheirScreens() {
        val page = open(red).second
        page.buttonHashtag.performClick()
        // Each click starts one activity, and nextStartedActivity hands them back in order.
        val search = shadowOf(app).nextStartedActivity
        assertEquals(ActivitySearch::class.java.name, search.component!!.className)
        // "nature" is the first tag of the item's "nature,calm" hashtags.
        assertEquals("nature", search.getStringExtra(ActivitySearch.HASHTAG))

        page.buttonColor.performClick()
        val colour = shadowOf(app).nextStartedActivity
        assertEquals(ActivityByColor::class.java.name, colour.component!!.className)
        // ModelColor travels as a Serializable extra.
        assertEquals("#E53935", (colour.getSerializableExtra("item") as ModelColor).color)

        // Tapping the page itself opens the full-screen preview of the image URL.
        page.root.performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(ActivityPreview::class.java.name, preview.component!!.className)
        assertEquals(red.image, preview.getStringExtra("image"))
    }

    @Test
    fun gifEngineDrawsAFrameOfTheSavedGif() {
        val file = GifWallpaperService.gifFile(app)
        // Writes the resource GIF where the service looks for it, without going through an apply.
        file.writeBytes(javaClass.getResourceAsStream("/wallpaperserver/media/anim.gif")!!.readBytes())
        // The engine is made directly and never attached to a surface, so frames are drawn only
        // onto the test's canvas.
        val engine = Robolectric.setupService(GifWallpaperService::class.java).onCreateEngine() as GifWallpaperService.GifEngine
        engine.load()
        var drawn: Bitmap? = null
        // The overridden drawBitmap captures the frame and checks that it is scaled to fill the
        // whole 180x320 canvas.
        val canvas = object : Canvas(Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) {
                drawn = bitmap
                assertEquals(Rect(0, 0, 180, 320), dst)
            }
        }
        // The test requires only that the result is above zero.
        assertTrue(engine.drawFrame(canvas) > 0)
        // ImageIO decodes the file's first frame; the drawn bitmap must match its width and its
        // pixel at (45, 80).
        val gif = ImageIO.read(file)
        assertEquals(gif.width, drawn!!.width)
        assertEquals(gif.getRGB(45, 80), drawn!!.getPixel(45, 80))
    }
}
