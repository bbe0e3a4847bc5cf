/*
 * Checks RetrofitManager's callback calls for categories and for a category's images against
 * WallpaperServer, which is started before each test. Each callback stores its result in a local
 * that waitUntil polls, and contentType fetches a returned URL to check that the server serves it
 * as an image.
 */
package com.hd.wallpapers.hdwallpaperworld.network

import com.hd.wallpapers.hdwallpaperworld.Categories
import com.hd.wallpapers.hdwallpaperworld.Images
import com.hd.wallpapers.hdwallpaperworld.RetrofitManager
import com.hd.wallpapers.hdwallpaperworld.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wallpaperserver.WallpaperServer

/** RetrofitManager's category/list API calls against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RetrofitManagerTest {
    @Before
    fun startServer() = WallpaperServer.start()

    /**
     * A plain blocking GET on a fresh client; use closes the response, and header gives null if
     * Content-Type is absent.
     */
    private fun contentType(url: String) =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.header("Content-Type") }

    @Test
    fun categoriesComeWithACoverThatLoads() {
        var categories: List<Categories>? = null
        RetrofitManager.getCategories { categories = it }
        waitUntil { categories != null }
        assertEquals(listOf("Nature", "Colours", "Night"), categories!!.map { it.name })
        assertTrue(categories!![0].coverImageUrl.endsWith("/coverImages/1"))
        assertEquals("image/jpeg", contentType(categories!![0].coverImageUrl))
    }

    @Test
    fun listSendsTheCategoryAndGivesItsImages() {
        var images: List<Images>? = null
        RetrofitManager.getList("2") { images = it }
        waitUntil { images != null }
        // Compared as a set, so the order the images come in does not matter.
        assertEquals(setOf("red.jpg", "purple.jpg", "orange.png", "dark.jpg"), images!!.map { it.name }.toSet())
        assertEquals("image/png", contentType(images!!.first { it.name == "orange.png" }.imageUrl))
    }

    @Test
    fun anUnreachableServerGivesNull() {
        WallpaperServer.stop()
        var called = false
        // Starts non-null and the wait is on called, so assertNull proves the callback ran and
        // passed null.
        var categories: List<Categories>? = emptyList()
        RetrofitManager.getCategories { called = true; categories = it }
        waitUntil { called }
        assertNull(categories)
    }
}
