/*
 * Tests of the start path (splash, then welcome or main), the dashboard's server sections, pull to
 * refresh, and opening a tapped notification. The shared helpers here are also used by other
 * tests. runUntil advances the paused looper in 100 ms steps, closes every started activity
 * outside the app's package and counts it in adsClosed. resetAds gives each test a fresh ad
 * library, and nextScreen waits for the app's own next activity.
 */
package com.hd.wallpapers.hdwallpaperworld

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import com.hd.wallpapers.hdwallpaperworld.activity.ActivitySingleWallpaper
import com.hd.wallpapers.hdwallpaperworld.activity.ActivitySplash
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityWallpaperList2
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityWelcome
import com.hd.wallpapers.hdwallpaperworld.activity.MainActivity2
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDashboardBinding
import com.hd.wallpapers.hdwallpaperworld.fragment.FragmentDashboard2
import com.hd.wallpapers.hdwallpaperworld.utils.PrefsUtils
import com.onesignal.OneSignal
import com.zenredex.apex.ok.google.adlibrary.LoLAds
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.inst.InstAdCacheManager
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wallpaperserver.WallpaperServer
import java.time.Duration

private val app get() = RuntimeEnvironment.getApplication()
/**
 * The counter is top-level, so it keeps counting across tests until a setUp zeroes it, as this
 * class's setUp does.
 */
var adsClosed = 0

/** Lets the app's time run until [done], closing each stand-in ad screen the app opens meanwhile. */
fun runUntil(seconds: Int = 20, done: () -> Boolean) {
    // Each round is 100 ms of looper time plus 10 ms of real sleep for background threads. The
    // default 20 seconds gives 200 rounds.
    repeat(seconds * 10) {
        val next = shadowOf(app).peekNextStartedActivity()
        // The intent is only peeked, so app screens stay queued for the caller. An activity from
        // another package is taken off the queue, created, finished and destroyed, as a user
        // closing an ad would.
        if (next != null && !next.component!!.className.startsWith(app.packageName)) {
            shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            Robolectric.buildActivity(type, next).setup().apply { get().finish() }.pause().stop().destroy()
            adsClosed++
        }
        // done is checked before time moves, so a condition that already holds returns without
        // advancing the looper.
        if (done()) return
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    throw AssertionError("nothing happened within $seconds s")
}

/**
 * Robolectric makes a new App and new activities per test while the ad library's singletons stay,
 * holding ads loaded for an earlier test's activities: set the library up anew.
 */
fun resetAds() {
    // Clears the private static instance, so init's getInstance(application) builds a manager
    // bound to this test's App.
    LoLAdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    LoLAds.init(app)
    // Pops cached interstitials for each of these places until none is left, so no ad loaded for
    // an earlier test is shown.
    for (place in listOf("inst_splash", "inst_set", "inst_back_home")) {
        while (InstAdCacheManager.instance.popAdCache(place) != null) Unit
    }
    // Forgets the last interstitial show time, so one left from an earlier test does not count in
    // this test.
    AdLimitConfig.lastInstShowTimeMillis = null
}

/** The next screen of the app's own that it opens, ads closed on the way. */
fun nextScreen(): Intent {
    // The wait ends once the queue's head is one of the app's own activities. That intent is then
    // taken off the queue.
    runUntil { shadowOf(app).peekNextStartedActivity()?.component?.className?.startsWith(app.packageName) == true }
    return shadowOf(app).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class StartHomeTest {
    @Before
    fun setUp() {
        WallpaperServer.start()
        resetAds()
        adsClosed = 0
    }

    @Test
    fun firstStartShowsAdThenWelcomeThenMain() {
        // The welcome flag is unset, so this is a first start.
        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        val welcome = nextScreen()
        assertEquals(ActivityWelcome::class.java.name, welcome.component!!.className)
        // Exactly one ad screen opens between splash and welcome.
        assertEquals(1, adsClosed)
        Robolectric.buildActivity(ActivityWelcome::class.java, welcome).setup().get().binding.buttonStart.performClick()
        assertEquals(MainActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Tapping start on the welcome screen stores the flag that later starts check.
        assertTrue(PrefsUtils.getFirst())
    }

    @Test
    fun laterStartGoesToMain() {
        // With the flag set, the splash skips welcome.
        PrefsUtils.saveFirst(true)
        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        assertEquals(MainActivity2::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun withoutNetworkSplashSaysSoAndFinishes() {
        // A null active network makes the device look offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please check the network connection"))
        // Within 4 s of looper time the splash must be finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun dashboardShowsServerSectionsAndViewAllOpensList() {
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentById(main.binding.container.id) as FragmentDashboard2
        val b = dashboard.binding
        // The sections, color row and pager fill from separate server answers, so all three
        // adapters must be non-empty.
        waitUntil {
            dashboard.adapterDashboard2.itemCount > 0 && (b.recyclerViewColor.adapter?.itemCount ?: 0) > 0 &&
                (b.viewPager.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(
            listOf("latest", "popular", "live", "double", "premium", "free", "random"),
            dashboard.adapterDashboard2.data.map { it.name })
        assertEquals(3, b.viewPager.adapter!!.itemCount)
        assertEquals(7, b.recyclerViewColor.adapter!!.itemCount)
        @Suppress("UNCHECKED_CAST")
        val row = b.recyclerView.findViewHolderForAdapterPosition(1) as BaseViewHolder<ItemDashboardBinding>
        row.binding.viewAll.performClick()
        val list = nextScreen()
        assertEquals(ActivityWallpaperList2::class.java.name, list.component!!.className)
        assertEquals("popular", list.getStringExtra("DATA"))
    }

    @Test
    fun pullToRefreshBeforeAnyHomeDataLoadsItAndStopsTheSpinner() {
        // The server is down while the screen is created, so the first home load fails and no data
        // is there before the pull.
        WallpaperServer.stop()
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentById(main.binding.container.id) as FragmentDashboard2
        WallpaperServer.start()
        dashboard.binding.swipeRefresh.pull()
        // This is checked right after the listener returns, before the looper runs, so the spinner
        // is stopped synchronously.
        assertFalse(dashboard.binding.swipeRefresh.isRefreshing)
        waitUntil { dashboard.adapterDashboard2.itemCount == 7 && dashboard.binding.viewPager.adapter?.itemCount == 3 }
    }

    @Test
    fun tappedNotificationOpensItsWallpaper() {
        PrefsUtils.saveFirst(true)
        // An earlier test's splash left its handler in OneSignal: wait for this splash's own.
        OneSignal.setNotificationOpenedHandler(null)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        // Reads OneSignal's private static handler field and waits until this splash has
        // registered one.
        val handler = OneSignal::class.java.getDeclaredField("notificationOpenedHandler").apply { isAccessible = true }
        waitUntil { handler.get(null) != null }
        // The payload carries notification id "i", matching the "n-1" passed below, and additional
        // data "a" whose "id" is 14.
        val custom = JSONObject().put("i", "n-1").put("a", JSONObject().put("id", "14"))
        val open = OneSignal::class.java.getDeclaredMethod(
            "handleNotificationOpen", Activity::class.java, JSONArray::class.java, String::class.java)
        open.isAccessible = true
        // Calls OneSignal's private static open handling with this splash and the payload, as a
        // tap on the notification would.
        open.invoke(null, splash, JSONArray().put(JSONObject().put("custom", custom.toString())), "n-1")
        var single: Intent? = null
        // Each started screen is taken off the queue, and only the single-wallpaper screen is
        // kept. Ad screens are closed meanwhile, for up to 5 s.
        runUntil(5) {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == ActivitySingleWallpaper::class.java.name) single = next
            single != null
        }
        assertEquals("14", single!!.getStringExtra("id"))
    }
}
