/*
 * Exercises the ad library's load, show, limit and close rules through MyAdWrapper, the inst,
 * rewarded and inner dispatchers, and the cache managers. The AdMob and MAX SDK classes used here
 * have failLoads and loadDelayMillis switches, which tests set to make loads fail or answer late.
 * A test writes its own place config with config(), loads through MyAdWrapper or a dispatcher, and
 * idles the main looper so load callbacks arrive. It then shows the ad, which starts an activity
 * that adScreen() builds and the test finishes. Listener calls are logged as strings in events, so
 * each test checks the exact order of callbacks. setUp resets the library's singletons and caches
 * because they outlive each Robolectric application, and tearDown clears the SDK switches.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

import android.app.Activity
import android.app.Application
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.zenredex.apex.ok.google.adlibrary.LoLAds
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig.AfterClick
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfg
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfgParser
import com.zenredex.apex.ok.google.adlibrary.inner.LOLAdsInnerDispatcher
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerLoadAdapter
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.zenredex.apex.ok.google.adlibrary.inst.AdInstShower
import com.zenredex.apex.ok.google.adlibrary.inst.InstAdCacheManager
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.rewarded.LOLAdsRewardedDispatcher
import com.zenredex.apex.ok.google.adlibrary.rewarded.RewardedAdCacheManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ad library as MyAdWrapper and the app join it, on the stand-in AdMob and MAX SDKs. */
@RunWith(RobolectricTestRunner::class)
class AdLibraryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var act: Activity
    /**
     * Callback names in call order; entries from showListener failures carry the error's msg.
     */
    private val events = mutableListOf<String>()

    /**
     * Turns MyAdWrapper's load callbacks into entries in events.
     */
    private val loadListener = object : MyAdWrapper.LoLLoadListener {
        override fun loaded() { events += "loaded" }
        override fun loadFailed(error: LolLoadError?) { events += "loadFailed" }
    }
    /**
     * Turns MyAdWrapper's show callbacks into entries in events.
     */
    private val showListener = object : MyAdWrapper.LolShowListener {
        override fun shown() { events += "shown" }
        override fun closed() { events += "closed" }
        override fun showFailed(error: LolShowError?) { events += "showFailed:${error?.msg}" }
    }

    @Before
    fun setUp() {
        // Robolectric makes a new App per test while the library's singletons stay: set it up anew.
        LoLAdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LoLAds.init(app)
        // Drops any ad an earlier test cached for the app's own places, so hasCache starts false.
        listOf(INST_SPLASH, INST_SET, INST_BACK_HOME).forEach { InstAdCacheManager.instance.popAdCache(it) }
        // Clears the last-show stamp so the minimum gap between inst shows cannot refuse a test's
        // first show.
        AdLimitConfig.lastInstShowTimeMillis = null
        // AdLimitCounter asks the framework's clock whether a stamped show was today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Resets the SDK switches so later tests load normally and without delay.
        MobileAds.failLoads = false
        AppLovinSdk.failLoads = false
        MobileAds.loadDelayMillis = 0
        AppLovinSdk.loadDelayMillis = 0
    }

    /**
     * Runs all main-looper work that is due now, without moving the clock forward.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    /** Opens the stand-in ad screen that a show started. */
    private fun adScreen(): Activity {
        // Throws if no activity was started, so a show that started nothing fails here.
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // Runs the started intent through create, start and resume, so the ad screen's lifecycle
        // callbacks reach the library.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** An ad config with one place "Theme_[name]" (its JSON body [cfg]) and top-level [extra] keys. */
    private fun config(name: String, cfg: String, extra: String = "") =
        LoLAds.setAdConfig("""{$extra "Theme_$name": {"data": [{$cfg}]}}""")

    private fun load(place: String) {
        MyAdWrapper.shared.loadAd(act, place, loadListener)
        // Idling lets the SDK's load answer and the listener calls it causes run before the caller
        // checks them.
        idle()
    }

    /**
     * Two waterfall layers for one place: AdMob inst first and MAX inst second, each with one unit
     * id.
     */
    private val twoLayers = """"config": [["admob_inst", {"a-1": 100}], ["max_inst", {"m-1": 100}]]"""

    @Test
    fun appPlaceFromDefaultConfigLoadsShowsAndCloses() {
        // INST_SPLASH is not given a config here, so its layers come from the library's default
        // config.
        load(INST_SPLASH)
        assertTrue(MyAdWrapper.shared.hasCache(INST_SPLASH))
        MyAdWrapper.shared.showAd(act, INST_SPLASH, showListener)
        val ad = adScreen()
        ad.finish()
        assertEquals(listOf("loaded", "shown", "closed"), events)
        // Showing takes the ad out of the cache.
        assertFalse(MyAdWrapper.shared.hasCache(INST_SPLASH))
    }

    @Test
    fun showWithoutCacheFailsWithItsReason() {
        MyAdWrapper.shared.showAd(act, INST_SET, showListener)
        // With nothing loaded, the show fails at once with NO_CACHE and starts no ad screen.
        assertEquals(listOf("showFailed:${LolShowError.NO_CACHE}"), events)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun failedLayerMovesToTheNext() {
        config("fall", twoLayers)
        MobileAds.failLoads = true
        load("fall")
        // The AdMob layer reports loadFailed, then the MAX layer loads, and the MAX ad is what the
        // cache holds.
        assertEquals(listOf("loadFailed", "loaded"), events)
        assertEquals(AdType.MAX_INST, InstAdCacheManager.instance.getAdCache("fall")!!.adType)
    }

    @Test
    fun layerOverItsShowLimitIsSkipped() {
        // The AdMob inst layer may show once; after that show, the next load skips to the MAX
        // layer.
        config("lim", """$twoLayers, "limit": {"admob_inst": 1}""")
        load("lim")
        MyAdWrapper.shared.showAd(act, "lim", showListener)
        adScreen().finish()
        load("lim")
        assertEquals(listOf("loaded", "shown", "closed", "loaded"), events)
        assertEquals(AdType.MAX_INST, InstAdCacheManager.instance.getAdCache("lim")!!.adType)
    }

    @Test
    fun maxOpenPlaceStopsLoadingAtItsShowLimit() {
        // The only layer may show twice, so the third load fails at once instead of loading.
        config("open", """"config": [["max_open", {"o-1": 100}]], "limit": {"max_open": 2}""")
        repeat(2) {
            load("open")
            MyAdWrapper.shared.showAd(act, "open", showListener)
            adScreen().finish()
        }
        load("open")
        assertEquals(List(2) { listOf("loaded", "shown", "closed") }.flatten() + "loadFailed", events)
    }

    @Test
    fun shippedDefaultSetsTheInstShowInterval() {
        // The shipped default config sets a 25 s gap between inst shows.
        assertEquals(25000L, FlowCfg.getInstShowInterval())
    }

    @Test
    fun allLayersFailingFailsTheLoad() {
        config("none", twoLayers)
        MobileAds.failLoads = true
        AppLovinSdk.failLoads = true
        load("none")
        // Two failing layers give three loadFailed calls, and nothing is cached.
        assertEquals(listOf("loadFailed", "loadFailed", "loadFailed"), events)
        assertFalse(MyAdWrapper.shared.hasCache("none"))
    }

    @Test
    fun showInsideTheIntervalIsRefused() {
        // Turns on the interval check for this place and sets a 60 s gap at top level, under the
        // same Theme_ prefix that config() adds.
        config("gap", """$twoLayers, "showIntervalEnable": true""", """"Theme_inst_show_interval": 60000,""")
        load("gap")
        MyAdWrapper.shared.showAd(act, "gap", showListener)
        adScreen().finish()
        load("gap")
        MyAdWrapper.shared.showAd(act, "gap", showListener)
        // The second load still succeeds; only its show is refused with NOT_MATCH_MIN_INTERVAL,
        // because no time has passed since the first show.
        assertEquals(
            listOf("loaded", "shown", "closed", "loaded", "showFailed:${LolShowError.NOT_MATCH_MIN_INTERVAL}"),
            events
        )
    }

    @Test
    fun autoCloseFinishesTheAdScreen() {
        // A close rule on the AdMob layer with a 3000 ms delay: 2 s after showing, the ad is still
        // up, and 4 s after showing, it has been closed.
        config("auto", """$twoLayers, "close": {"admob_inst": {"delay": 3000, "rate": 100}}""")
        load("auto")
        MyAdWrapper.shared.showAd(act, "auto", showListener)
        val ad = adScreen()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(ad.isFinishing)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(ad.isFinishing)
        // An automatic close still reports closed once.
        assertEquals(listOf("loaded", "shown", "closed"), events)
    }

    @Test
    fun afterClickCloseFinishesTheAdScreen() {
        config("click", """$twoLayers, "after_click": {"admob_inst": "close"}""")
        load("click")
        MyAdWrapper.shared.showAd(act, "click", showListener)
        val ad = adScreen()
        (ad.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).performClick()
        assertTrue(ad.isFinishing)
        assertEquals(listOf("loaded", "shown", "closed"), events)
    }

    @Test
    fun parserReadsEverySection() {
        // Unknown entries are dropped: the "sideways" after_click value and the limit for "nobody"
        // do not reach the parsed config.
        config(
            "p", """$twoLayers, "block": {"max_inst": {"delay": 500, "rate": 30}},
            "close": {"max_inst": {"delay": 3000, "rate": 100}},
            "after_click": {"max_inst": "close", "admob_inst": "sideways"},
            "limit": {"max_inst": 2, "nobody": 5}, "cycle": 60000, "timeout": 5000, "showIntervalEnable": true"""
        )
        val c = FlowCfgParser.getAdConfig("p")
        assertEquals(listOf("admob_inst:a-1", "max_inst:m-1"), c.layers.map { "${it.adType}:${it.adId}" })
        assertEquals(listOf(500, 30), c.blockConfigs["max_inst"]!!.run { listOf(delay, rate) })
        assertEquals(listOf(3000, 100), c.closeConfigs["max_inst"]!!.run { listOf(delay, rate) })
        assertEquals(mapOf("max_inst" to AfterClick.CLOSE), c.afterClickConfigs)
        // Show limits are keyed by AdType, while block, close and after_click rules stay keyed by
        // layer name.
        assertEquals(mapOf(AdType.MAX_INST to 2), c.showLimits)
        assertEquals(listOf(60000L, 5000L), listOf(c.cycleInterval, c.timeoutMillis))
        assertTrue(c.showIntervalEnable)
    }

    private fun loadRewarded(place: String, loadEvents: MutableList<String>) {
        // Load results go to loadEvents, kept apart from events, which the shower's recorder
        // fills.
        LOLAdsRewardedDispatcher.getLoader(act, place, object : AdLoadListener {
            override fun onAdLoaded() { loadEvents += "loaded" }
            override fun onAdLoadFailed(error: LolLoadError?) { loadEvents += "failed" }
        }).loadAd()
        idle()
    }

    @Test
    fun rewardedPlaceLoadsShowsAndRewards() {
        config("rw", """"config": [["admob_rewarded", {"r-1": 100}]]""")
        val loadEvents = mutableListOf<String>()
        loadRewarded("rw", loadEvents)
        assertEquals(listOf("loaded"), loadEvents)
        assertTrue(LOLAdsRewardedDispatcher.canShow("rw"))
        LOLAdsRewardedDispatcher.getShower(act, "rw", recorder()).showAd()
        adScreen().finish()
        // A rewarded show reports rewarded between shown and closed.
        assertEquals(listOf("shown", "rewarded", "closed"), events)
    }

    @Test
    fun rewardedLayersStopLoadingAtTheirShowLimits() {
        // Each rewarded layer may show once: the first round shows the AdMob ad, the second round
        // the MAX ad, and the third load fails.
        config("rwl", """"config": [["admob_rewarded", {"r-1": 100}], ["max_rewarded", {"r-2": 100}]],
            "limit": {"admob_rewarded": 1, "max_rewarded": 1}""")
        val loadEvents = mutableListOf<String>()
        val shownTypes = mutableListOf<AdType>()
        repeat(2) {
            loadRewarded("rwl", loadEvents)
            shownTypes += RewardedAdCacheManager.instance.getAdCache("rwl")!!.adType
            LOLAdsRewardedDispatcher.getShower(act, "rwl", recorder()).showAd()
            adScreen().finish()
        }
        loadRewarded("rwl", loadEvents)
        assertEquals(listOf(AdType.ADMOB_REWARD, AdType.MAX_REWARDED), shownTypes)
        assertEquals(listOf("loaded", "loaded", "failed"), loadEvents)
    }

    @Test
    fun rewardedLayerFailureIsReportedOnlyWhenNoLaterLayerLoads() {
        val loadEvents = mutableListOf<String>()
        // Unlike inst loads, a rewarded load reports only its final result: a failing first layer
        // followed by a working second gives a single loaded, in either order of the SDKs, and
        // failed comes only when both layers fail.
        config("rf", """"config": [["admob_rewarded", {"r-1": 100}], ["max_rewarded", {"r-2": 100}]]""")
        MobileAds.failLoads = true
        loadRewarded("rf", loadEvents)
        config("rm", """"config": [["max_rewarded", {"r-1": 100}], ["admob_rewarded", {"r-2": 100}]]""")
        MobileAds.failLoads = false
        AppLovinSdk.failLoads = true
        loadRewarded("rm", loadEvents)
        config("rn", """"config": [["admob_rewarded", {"r-1": 100}], ["max_rewarded", {"r-2": 100}]]""")
        MobileAds.failLoads = true
        loadRewarded("rn", loadEvents)
        assertEquals(listOf("loaded", "loaded", "failed"), loadEvents)
    }

    @Test
    fun lateAnswerOfATimedOutLayerLeavesTheNextLayerItsTimeout() {
        val loadEvents = mutableListOf<String>()
        for ((place, first, second) in listOf(
            Triple("ta", "admob_rewarded", "max_rewarded"), Triple("tm", "max_rewarded", "admob_rewarded"),
            Triple("ti", "admob_inst", "max_inst")
        )) {
            // The first layer answers after its 1 s timeout; the second does not answer within the test.
            MobileAds.loadDelayMillis = if (first.startsWith("admob")) 1500 else 60000
            // AdMob's delay is 1500 ms or 60000 ms, and the other SDK gets 61500 minus that. The
            // first layer therefore answers at 1.5 s, past its 1000 ms timeout, and the second
            // layer not for 60 s.
            AppLovinSdk.loadDelayMillis = 61500 - MobileAds.loadDelayMillis
            config(place, """"config": [["$first", {"u-1": 100}], ["$second", {"u-2": 100}]], "timeout": 1000""")
            // "ti" is an inst place and goes through MyAdWrapper, so its result lands in events
            // rather than loadEvents.
            if (place == "ti") load(place) else loadRewarded(place, loadEvents)
            // Within 3 s, the timeout passes at 1 s and the first layer answers at 1.5 s, long
            // before the second layer would answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        // Each place reports loaded once, and only the first layer answers within the time idled.
        assertEquals(listOf("loaded", "loaded"), loadEvents)
        assertEquals(listOf("loaded"), events)
    }

    @Test
    fun maxLoadAnsweringAfterItsLoaderIsDestroyedIsCached() {
        config("dr", """"config": [["max_rewarded", {"m-1": 100}]]""")
        // The loader is destroyed right after the load starts, with no listener; the MAX answer
        // that arrives later must still fill the cache.
        LOLAdsRewardedDispatcher.getLoader(act, "dr", null).apply { loadAd(); onDestroy() }
        idle()
        assertTrue(LOLAdsRewardedDispatcher.canShow("dr"))
        config("di", """"config": [["max_inst", {"m-1": 100}]]""")
        LOLAdsInstDispatcher.getLoader(act, "di", null).apply { loadAd(); onDestroy() }
        idle()
        assertTrue(MyAdWrapper.shared.hasCache("di"))
    }

    @Test
    fun openAdShownWithoutAnActivityReportsTheFailure() {
        config("op", """"config": [["admob_open", {"o-1": 100}]]""")
        load("op")
        // The shower is built with no Activity, so the open ad cannot be shown and reports
        // showFailed.
        AdInstShower("op", recorder()).showAd()
        assertEquals(listOf("loaded", "showFailed"), events)
    }

    @Test
    fun adClosedByTheLibraryTakesItsClickAlongWhenDestroyed() {
        val returns = mutableListOf<String>()
        // Earlier tests' ads were closed but never destroyed, which leaves the closed mark set.
        AdActivityManager.instance.setAdClose(false)
        // Records each time the user leaves the ad for somewhere outside and each time they
        // return.
        AdActivityManager.instance.setInstAdListener(object : AdActivityManager.InstAdLeaveAndReturnListener {
            override fun onLeaveAdGoOutside() { returns += "left" }
            override fun onReturnAdFromOutside() { returns += "returned" }
        })
        config("cl", twoLayers)
        load("cl")
        MyAdWrapper.shared.showAd(act, "cl", showListener)
        val ad = Robolectric.buildActivity(AdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The user follows the ad's link and comes back; then the library closes the ad.
        ad.pause().resume()
        AdActivityManager.instance.doClose()
        ad.pause().stop().destroy()
        // A copy taken before the second ad, which must add no further callbacks.
        val seen = returns.toList()
        load("cl")
        MyAdWrapper.shared.showAd(act, "cl", showListener)
        adScreen()
        // The first ad gave left and then returned, possibly more than once; the second ad, shown
        // after the first was destroyed, added none.
        assertEquals(listOf("left", "returned"), seen.distinct())
        assertEquals(seen, returns)
    }

    @Test
    fun maxBannerKeepsTheSizeItsLoaderSet() {
        config("mb", """"config": [["max_banner", {"u-1": 100}]]""")
        // The container is never attached to a window; the test reads only the layout params the
        // loader set on the banner.
        val container = FrameLayout(act)
        LOLAdsInnerDispatcher(act, object : AdInnerLoadAdapter() {
            override fun getPlace() = "mb"
            // Asks for a height of 150, which the banner must keep at full width.
            override fun getMaxBannerSize() = 150
        }).loadAd2Show(object : AdInnerShowAdapter() {
            override fun getAdContainer() = container
        })
        idle()
        val lp = container.getChildAt(0).layoutParams
        assertEquals(listOf(ViewGroup.LayoutParams.MATCH_PARENT, 150), listOf(lp.width, lp.height))
    }

    @Test
    fun nativeAndBannerPlacesShowInTheirContainer() {
        // A native place must put a NativeAdView into the container, and a banner place a
        // MaxAdView.
        for ((place, type) in listOf("nat" to "admob_native", "ban" to "max_banner")) {
            config(place, """"config": [["$type", {"u-1": 100}]]""")
            val container = FrameLayout(act)
            act.setContentView(container)
            LOLAdsInnerDispatcher(act, object : AdInnerLoadAdapter() {
                override fun getPlace() = place
            }).addAdShowListener(recorder()).loadAd2Show(object : AdInnerShowAdapter() {
                override fun getAdContainer() = container
            })
            idle()
            val shown = container.getChildAt(0)
            assertTrue(if (place == "nat") shown is NativeAdView else shown is MaxAdView)
        }
        // Each place reports shown once through its recorder.
        assertEquals(listOf("shown", "shown"), events)
    }

    /**
     * Records shown, failure, reward and close; clicks and delayed or after-click closes are not
     * logged.
     */
    private fun recorder() = object : AdShowListener {
        override fun onAdShowFailed(error: LolShowError?) { events += "showFailed" }
        override fun onAdShown() { events += "shown" }
        override fun onAdRewarded() { events += "rewarded" }
        override fun onAfterClickClosed() {}
        override fun onDelayClosed() {}
        override fun onAdClosed() { events += "closed" }
        override fun onAdClicked() {}
    }
}
