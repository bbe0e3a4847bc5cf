/*
 * Runs MainViewModel, built on RetrofitBuilder's service, against WallpaperServer, which
 * startServer brings up before each test. Each getter's LiveData goes through await, which returns
 * the first state that is no longer LOADING, and the test then checks the parsed data or the error
 * state. Two tests drive failure: one swaps the service for a proxy whose every call throws, the
 * other stops the server before the first request.
 */
package com.hd.wallpapers.hdwallpaperworld.network

import androidx.lifecycle.LiveData
import com.hd.wallpapers.hdwallpaperworld.Config
import com.hd.wallpapers.hdwallpaperworld.model.ModelColor
import com.hd.wallpapers.hdwallpaperworld.uncaughtDuring
import com.hd.wallpapers.hdwallpaperworld.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import wallpaperserver.WallpaperServer
import java.lang.reflect.Proxy

/** MainViewModel over RetrofitBuilder's service, against the stand-in panel server. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    /**
     * Lazy, so the model and its Retrofit service are built at first use inside a test, after
     * startServer has run.
     */
    private val viewModel by lazy { MainViewModel(RetrofitBuilder.build()) }

    @Before
    fun startServer() = WallpaperServer.start()

    /** Observes until the LiveData leaves the loading state and returns that state. */
    private fun <T> LiveData<Resource<T>>.await(): Resource<T> {
        var last: Resource<T>? = null
        // The observer is never removed and keeps only the latest value.
        observeForever { last = it }
        // last is a var captured by the lambda, so Kotlin cannot smart-cast it and needs the !!
        // here and on return.
        waitUntil { last != null && last!!.status != Status.LOADING }
        return last!!
    }

    @Test
    fun homeGivesTheBannerAndTheSections() {
        val home = viewModel.getHome().await()
        assertEquals(Status.SUCCESS, home.status)
        val banner = home.data!!.first { it.name == Config.HOME_BANNER.name }
        assertEquals(listOf(3, 9, 14), banner.data.map { it.id })
        assertTrue(home.data!!.map { it.name }.containsAll(listOf("latest", "popular", "free", "double")))
    }

    @Test
    fun aListPageCarriesItsPageAndTheLastPage() {
        // The page number goes as a string query value; page 4 is also the last page and holds ids
        // 2 then 1, in that order.
        val page = viewModel.getLatest(mapOf("page" to "4")).await().data!!
        assertEquals(4, page.last_page)
        assertEquals(listOf(2, 1), page.data.map { it.id })
    }

    @Test
    fun searchGivesTheWallpapersWithThatHashtag() {
        val found = viewModel.getSearch(mapOf("hashtag" to "nature", "page" to "1")).await().data!!.data
        assertEquals(listOf(19, 13, 7, 1), found.map { it.id })
        // tags is one comma-separated string; split is exact, so a tag written with a space after
        // a comma would not match.
        assertTrue(found.all { "nature" in it.tags.split(",") })
    }

    @Test
    fun singleKeepsTypeAndColourApartAndAnUnknownIdIsAnError() {
        val item = viewModel.getSingle(mapOf("id" to "14")).await().data!!
        assertEquals("DOUBLE", item.type)
        assertEquals("#FB8C00", item.color)
        assertTrue(item.image2.endsWith("/media/red.jpg"))
        val unknown = viewModel.getSingle(mapOf("id" to "999")).await()
        assertEquals(Status.ERROR, unknown.status)
        assertNull(unknown.data)
    }

    @Test
    fun colours() {
        val colours = viewModel.getColor().await().data!!
        assertEquals(ModelColor("Red", "#E53935"), colours[0])
        assertEquals(7, colours.size)
    }

    @Test
    fun settings() {
        val settings = viewModel.getSettings().await().data!!
        assertEquals("00000000-0000-0000-0000-000000000000", settings.onesignal_id)
        assertEquals("http://127.0.0.1:8089/media/privacy.html", settings.privacy)
    }

    @Test
    fun failuresWithoutAMessageAndAFailedCountCrashNothing() {
        // Every ApiServices method on this proxy throws an IllegalStateException that carries no
        // message.
        val failing = Proxy.newProxyInstance(ApiServices::class.java.classLoader, arrayOf(ApiServices::class.java)) { _, _, _ ->
            throw IllegalStateException()
        } as ApiServices
        val crashes = uncaughtDuring {
            val failingModel = MainViewModel(failing)
            assertEquals(Status.ERROR, failingModel.getSettings().await().status)
            failingModel.addView(mapOf("id" to "1"))
            failingModel.addDownload(mapOf("id" to "1"))
            // The test expects one toast from the failed calls; the sleep leaves time for any late
            // failure to surface inside the block.
            waitUntil { ShadowToast.shownToastCount() == 1 }
            Thread.sleep(300)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun anUnreachableServerGivesTheErrorState() {
        // Stopped before the lazy model makes any request, so every call in this test fails to
        // connect.
        WallpaperServer.stop()
        val latest = viewModel.getLatest(mapOf("page" to "1")).await()
        assertEquals(Status.ERROR, latest.status)
        assertNull(latest.data)
        assertEquals(Status.ERROR, viewModel.getHome().await().status)
    }
}
