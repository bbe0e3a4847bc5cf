/*
 * Tests the device-info post run by PostConfigUtil and the remote config refresh run by
 * UpdateFbConfig, both against WallpaperServer. State is shared through the server's static flags
 * and logs and through what ConfigUtil stores for the app. The server is stopped before the class
 * runs and is reset and stopped after each test, so each test starts it and calls init itself.
 */
package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo

import android.os.Build
import com.facebook.FacebookSdk
import com.hd.wallpapers.hdwallpaperworld.ad.UpdateFbConfig
import com.hd.wallpapers.hdwallpaperworld.uncaughtDuring
import com.hd.wallpapers.hdwallpaperworld.waitUntil
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallpaperserver.WallpaperServer

/**
 * The App's start jobs: the device-info post and the remote config refresh. The server is down
 * while each test's App starts, so the App's own attempt fails and each test starts it itself.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundStartTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        // JUnit 4 needs @BeforeClass on a static method, which a companion function only becomes
        // with @JvmStatic.
        @JvmStatic
        @BeforeClass
        fun serverDownAtStart() = WallpaperServer.stop()
    }

    @After
    fun stopServer() {
        WallpaperServer.failLog = false
        WallpaperServer.failStatus = 0
        WallpaperServer.stop()
    }

    @Test
    fun postsThisDeviceOnceUntilTheServerSaysSuccess() {
        WallpaperServer.start()
        PostConfigUtil.shared.init(app)
        waitUntil { ConfigUtil.getDeviceIsSucceed(app) }
        // Turns data[0].list, an array of key/value objects, into a map; for example [{key: model,
        // value: X}] gives model to X.
        val facts = JSONObject(WallpaperServer.logPosts.last()).getJSONArray("data").getJSONObject(0)
            .getJSONArray("list").let { l -> (0 until l.length()).associate { l.getJSONObject(it).let { f -> f.getString("key") to f.getString("value") } } }
        assertEquals(ConfigUtil.getUserID(app), facts["user_id"])
        assertEquals(Build.MODEL, facts["model"])

        // Posts started before the success (the App's own start-up post too) may still land: let them.
        var posts: Int
        // Repeats until no new post arrives during one 300 ms sleep, so posts already in flight
        // are counted.
        do { posts = WallpaperServer.logPosts.size; Thread.sleep(300) } while (posts != WallpaperServer.logPosts.size)
        PostConfigUtil.shared.init(app)
        Thread.sleep(300)
        assertEquals(posts, WallpaperServer.logPosts.size)
    }

    @Test
    fun aFailedOrErrorAnswerLeavesItToPostAgain() {
        WallpaperServer.failLog = true
        WallpaperServer.start()
        // Cleared after start so only the posts from this test's init count.
        WallpaperServer.logPosts.clear()
        PostConfigUtil.shared.init(app)
        waitUntil { WallpaperServer.logPosts.isNotEmpty() }
        Thread.sleep(300)
        assertFalse(ConfigUtil.getDeviceIsSucceed(app))

        // An error reply, with no state in it.
        WallpaperServer.failStatus = 500
        // Cleared so the wait below sees only the POST that this init makes.
        WallpaperServer.requests.clear()
        val crashes = uncaughtDuring {
            PostConfigUtil.shared.init(app)
            waitUntil { WallpaperServer.requests.any { it.startsWith("POST /api/2/log") } }
            Thread.sleep(300)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertFalse(ConfigUtil.getDeviceIsSucceed(app))

        // With both flags back to normal, the next init must still post and succeed, so the
        // failures did not stop later attempts.
        WallpaperServer.failLog = false
        WallpaperServer.failStatus = 0
        PostConfigUtil.shared.init(app)
        waitUntil { ConfigUtil.getDeviceIsSucceed(app) }
    }

    @Test
    fun remoteValuesReachTheAdPlacesAndStartFacebook() {
        assertEquals(listOf("YOUR_MAX_AD_UNIT_ID_1"), AdConfigLoader.getConfig("inst_splash").layers.map { it.adId })
        WallpaperServer.start()
        UpdateFbConfig.instance.init(app)
        // The stored Facebook id changing to the remote value marks the refresh as done before the
        // ad layers and FacebookSdk are checked.
        waitUntil { ConfigUtil.getFbApplicationId(app) == "222222" }
        assertEquals(listOf("REMOTE_MAX_UNIT_1"), AdConfigLoader.getConfig("inst_splash").layers.map { it.adId })
        assertTrue(FacebookSdk.isInitialized())
        assertEquals("222222", FacebookSdk.getApplicationId())
    }
}
