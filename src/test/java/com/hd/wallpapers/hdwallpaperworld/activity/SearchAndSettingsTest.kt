/*
 * Checks ActivitySearch and ActivitySettings under Robolectric against WallpaperServer, whose
 * request log is cleared before each test so that hashtag requests can be counted. Search tests
 * read results from the grid's AdapterLatest. Settings tests go through settings(), which waits
 * until the privacy row has a click listener before using any row.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.hd.wallpapers.hdwallpaperworld.adapter.AdapterLatest
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivitySettingsBinding
import com.hd.wallpapers.hdwallpaperworld.waitUntil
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

private val app get() = RuntimeEnvironment.getApplication()

@RunWith(RobolectricTestRunner::class)
class SearchAndSettingsTest {
    @Before
    fun startServer() {
        WallpaperServer.start()
        WallpaperServer.requests.clear()
    }

    @Test
    fun keyboardSearchListsHashtagMatchesAndAnEmptyFieldAsksNothing() {
        val activity = Robolectric.buildActivity(ActivitySearch::class.java).setup().get()
        val binding = activity.binding
        // This search runs while the field is still empty; the count below proves it sent nothing.
        binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        binding.searchText.setText("nature")
        binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val adapter = binding.recyclerView.adapter as AdapterLatest
        waitUntil { adapter.data.isNotEmpty() }
        // Only wallpapers tagged "nature" are listed, newest first.
        assertEquals(listOf(19, 13, 7, 1), adapter.data.map { it.id })
        // Once the second search has come back, only it has reached the server.
        assertEquals(1, WallpaperServer.requests.count { it.contains("hashtag") })

        binding.buttonBack.performClick()
        // The back button closes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openedWithAHashtagSearchesItAtOnce() {
        // Passing HASHTAG starts a search without any typing.
        val intent = Intent(app, ActivitySearch::class.java).putExtra(ActivitySearch.HASHTAG, "city")
        val binding = Robolectric.buildActivity(ActivitySearch::class.java, intent).setup().get().binding
        val adapter = binding.recyclerView.adapter as AdapterLatest
        waitUntil { adapter.data.isNotEmpty() }
        assertEquals(listOf(20, 14, 8, 2), adapter.data.map { it.id })
        // The hashtag is also placed in the search field.
        assertEquals("city", binding.searchText.text.toString())
    }

    /** A settings screen once the panel settings have arrived and its rows are wired. */
    private fun settings(): ActivitySettingsBinding {
        val binding = Robolectric.buildActivity(ActivitySettings::class.java).setup().get().binding
        // The rows get their listeners only after the panel settings arrive, so a click made
        // sooner would do nothing.
        waitUntil { binding.buttonPrivacy.hasOnClickListeners() }
        return binding
    }

    @Test
    fun privacyMoreAndRateOpenTheirLinks() {
        val binding = settings()
        // Clicks each row in turn and keeps the data URI of the VIEW intent it starts.
        val opened = listOf(binding.buttonPrivacy, binding.buttonMore, binding.buttonRate).map {
            it.performClick()
            shadowOf(app).nextStartedActivity.also { i -> assertEquals(Intent.ACTION_VIEW, i.action) }.dataString
        }
        // Privacy opens a page from the server's media folder, More opens a store search, and Rate
        // opens the store page for this app's own package.
        assertEquals(
            listOf(
                "http://127.0.0.1:8089/media/privacy.html",
                "market://search?q=pub:Wallpaper%20Panel",
                "https://play.google.com/store/apps/details?id=${app.packageName}"
            ), opened
        )
    }

    @Test
    fun blurredBackgroundChoiceSurvivesARestart() {
        val first = settings()
        // Tapping the description also turns the switch on, not only a tap on the switch itself.
        first.backgroundDesc.performClick()
        assertTrue(first.switchBackground.isChecked)
        // A new settings screen must read the stored choice back.
        assertTrue(settings().switchBackground.isChecked)
    }
}
