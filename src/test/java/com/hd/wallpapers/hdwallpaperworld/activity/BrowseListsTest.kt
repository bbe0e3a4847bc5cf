/*
 * Drives ActivityWallpaperList2 and ActivityByColor under Robolectric against WallpaperServer and
 * checks what their grids hold after loading, paging, a failed page and a refresh. Each test
 * starts the server and then clears its request log, so latestPages() sees only that test's
 * requests. failStatus is reset after each test so that a forced error status does not carry into
 * later tests. Grid contents are read through the items extension, and paging is driven by
 * scrollToEnd, which jumps to the last row and advances main-looper time so the scroll listener
 * can ask for the next page.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.recyclerview.widget.RecyclerView
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterLatest
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.pull
import com.hd.wallpapers.hdwallpaperworld.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wallpaperserver.WallpaperServer
import java.time.Duration

private val app get() = RuntimeEnvironment.getApplication()
/**
 * The cast throws if a screen's grid uses any adapter other than AdapterLatest.
 */
private val RecyclerView.items get() = (adapter as AdapterLatest).data

/** Scrolls the grid to its last item and lets the frame and the scroll listener run. */
private fun RecyclerView.scrollToEnd() {
    // itemCount - 1 is the last row; the !! throws if the grid has no adapter yet.
    scrollToPosition(adapter!!.itemCount - 1)
    // Fifty milliseconds of main-looper time lets the layout pass and the RecyclerView scroll
    // callbacks run before the caller inspects the list.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
}

/** ActivityWallpaperList2 and ActivityByColor against the stand-in server (6 wallpapers a page). */
@RunWith(RobolectricTestRunner::class)
class BrowseListsTest {
    @Before
    fun startServer() {
        WallpaperServer.start()
        // Clearing the log after start lets latestPages() count only the requests made in the
        // current test.
        WallpaperServer.requests.clear()
    }

    @After
    fun serverAnswersAgain() {
        // Puts the server back to answering normally after a test that forces an error status.
        WallpaperServer.failStatus = 0
    }

    private fun listScreen(kind: String) = Robolectric.buildActivity(
        ActivityWallpaperList2::class.java,
        Intent(app, ActivityWallpaperList2::class.java).putExtra(ActivityWallpaperList2.DATA, kind)
    ).setup().get()

    private fun list(kind: String) = listScreen(kind).binding

    @Test
    fun eachListShowsItsTitleAndFirstPage() {
        // Each kind maps to its toolbar title and a check on the first six items. For example,
        // "latest" must give ids 20 down to 15, newest first, and "popular" must not increase in
        // view count from one item to the next.
        val kinds = mapOf<String, Pair<Int, (List<ModelLatest.Data>) -> Boolean>>(
            "latest" to (R.string.tab_latest2 to { l -> l.map { it.id } == (20 downTo 15).toList() }),
            "random" to (R.string.tab_random2 to { l -> l.size == 6 }),
            "popular" to (R.string.tab_popular2 to { l -> l.zipWithNext().all { (a, b) -> a.view >= b.view } }),
            "premium" to (R.string.tab_premium2 to { l -> l.all { it.premium == 1 } }),
            "free" to (R.string.tab_free2 to { l -> l.all { it.premium == 0 } }),
            "live" to (R.string.tab_live2 to { l -> l.all { it.type == "GIF" || it.type == "VIDEO" } }),
            "double" to (R.string.tab_double to { l -> l.map { it.id } == listOf(20, 14) })
        )
        for ((kind, expected) in kinds) {
            val binding = list(kind)
            assertEquals(app.getString(expected.first), binding.toolbarTitle.text.toString())
            waitUntil { binding.recyclerView.items.isNotEmpty() }
            val firstPage = binding.recyclerView.items.take(6)
            // The message holds the kind and the ids, so a failure names the list that broke.
            assertTrue("$kind ${firstPage.map { it.id }}", expected.second(firstPage))
        }
    }

    @Test
    fun pagingLoadsEachPageOnceAndStopsAtLastPage() {
        val rv = list("latest").recyclerView
        // Scrolling repeats until all 20 wallpapers are in, because each scroll can set off at
        // most the next page.
        waitUntil { rv.scrollToEnd(); rv.items.size == 20 }
        // These extra scrolls after the last page must not ask for more, and the short sleeps give
        // any such request time to reach the server.
        repeat(5) { rv.scrollToEnd(); Thread.sleep(20) }
        assertEquals((20 downTo 1).toList(), rv.items.map { it.id })
        // Four pages of six cover the 20 wallpapers as 6+6+6+2, and each page must be asked for
        // exactly once.
        assertEquals(listOf(1, 2, 3, 4), latestPages())
    }

    private fun latestPages() =
        WallpaperServer.requests.filter { "/api/wallpaper?" in it }.map { it.substringAfter("page=").take(1).toInt() }

    @Test
    fun aFailedPageIsAskedForAgainByTheNextScroll() {
        val screen = listScreen("latest")
        val rv = screen.binding.recyclerView
        // Twelve items means pages 1 and 2 are in.
        waitUntil { rv.items.size == 12 }
        WallpaperServer.failStatus = 500
        rv.scrollToEnd()
        // Page 3 was asked for and refused, and the loading dialog has closed, so the failure has
        // been fully handled.
        waitUntil { latestPages().last() == 3 && !screen.loading.isShowing }
        WallpaperServer.failStatus = 0
        // Leaving the end of the list first makes the next scrollToEnd a fresh scroll that can ask
        // for page 3 again.
        rv.scrollToPosition(0)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        waitUntil { rv.scrollToEnd(); rv.items.size == 20 }
        // With no id missing or repeated, the failed page must have been asked for again and added
        // only once.
        assertEquals((20 downTo 1).toList(), rv.items.map { it.id })
    }

    @Test
    fun refreshReplacesTheListRatherThanAddingToIt() {
        val binding = list("latest")
        val rv = binding.recyclerView
        // Page 2 follows page 1 at once: the last row of page 1 is on screen.
        waitUntil { rv.items.size == 12 }
        binding.swipeRefresh.pull()
        // Pages 1 and 2 are asked for again after the pull, and the list is back to 12 items
        // rather than 24.
        waitUntil { latestPages() == listOf(1, 2, 1, 2) && rv.items.size == 12 }
        assertEquals((20 downTo 9).toList(), rv.items.map { it.id })
    }

    @Test
    fun byColorListsThatColour() {
        val binding = Robolectric.buildActivity(
            ActivityByColor::class.java,
            Intent(app, ActivityByColor::class.java).putExtra("item", ModelColor("Red", "#E53935"))
        ).setup().get().binding
        assertEquals("Red", binding.toolbarTitle.text.toString())
        waitUntil { binding.recyclerView.items.isNotEmpty() }
        // The grid holds only wallpapers of that colour, newest first.
        assertEquals(listOf(15, 8, 1), binding.recyclerView.items.map { it.id })
        assertTrue(binding.recyclerView.items.all { it.color == "#E53935" })
    }
}
