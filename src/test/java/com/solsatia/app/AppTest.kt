/*
 * Drives the real MainActivity through Compose test nodes against the local backend that
 * startBackend launches on port 8080. Each test taps texts on screen and checks which texts exist.
 * It checks playback by reading the path given to the screen's VideoView, so a test passes only
 * once the stream request has returned. The trial and payment tests first use up the device's
 * trial on the backend, so the app shows the paywall.
 */
package com.solsatia.app

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solsatia.app.di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Each job from MainActivity, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun backend() {
        startBackend()
        // Waits up to ten seconds for the Habari row, so the home content has loaded before any
        // test taps.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Habari").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun tap(text: String) {
        rule.onAllNodesWithText(text).onFirst().performClick()
        // settle lets the requests started by the tap return before the next assertion.
        rule.settle()
    }

    private fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.settle()
    }

    /**
     * onFirst avoids failing when a text appears on several nodes, such as a category name that is
     * also part of a title.
     */
    private fun assertShown(vararg texts: String) = texts.forEach { rule.onAllNodesWithText(it).onFirst().assertExists() }

    private fun assertPlaying(channelId: String) =
        assertEquals("https://streams.example/live/$channelId.m3u8", videoPath(rule.activity))

    @Test
    fun homeShowsSliderAndRowsOfCategoriesWithChannels() {
        assertShown("Habari za Jioni Mubashara", "Habari", "Michezo", "Taifa News")
        // A category with no channels gets no row, as getChannelsByCategory("watoto") in RulesTest
        // shows.
        rule.onNodeWithText("Watoto").assertDoesNotExist()
    }

    @Test
    fun seeMoreOpensCategoryAndItsCardsOpenThePlayer() {
        tap("Ona Zaidi")
        rule.onNodeWithText("Karibu").assertDoesNotExist()
        assertShown("Habari", "Habari Leo TV", "Taifa News")
        tap("Taifa News")
        assertPlaying("taifa-news")
        back()
        // The first back closes the player and the second closes the category, returning to home.
        back()
        assertShown("Karibu")
    }

    @Test
    fun sliderPagesByItselfAndABannerOpensItsChannel() {
        rule.onNodeWithText("Ligi Kuu: Mechi ya Wiki").assertDoesNotExist()
        // The second banner is not composed at first; six seconds on the test clock let the slider
        // page to it without a tap.
        rule.mainClock.advanceTimeBy(6_000)
        tap("Ligi Kuu: Mechi ya Wiki")
        assertPlaying("michezo-hd")
    }

    @Test
    fun schedulesShowTheSelectedDayAndWatchLiveOpensThePlayer() {
        tap("Ratiba ya Vipindi")
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time
        // Day entries are matched by their two-digit day of month, so on the 4th this taps 05.
        tap(SimpleDateFormat("dd", Locale.getDefault()).format(tomorrow))
        assertShown("Simba dhidi ya Yanga", "Bongo Flava Top 10")
        // A programme on another day must be left out.
        rule.onNodeWithText("Uchambuzi wa Soka").assertDoesNotExist()
        tap("Watch Live")
        assertPlaying("soka-plus")
    }

    @Test
    fun profileShowsThisDeviceAndItsSections() {
        // A second AppContainer on the same context must yield the id the app shows, or the label
        // will not match.
        val deviceId = runBlocking { AppContainer(rule.activity).deviceRepository.getDeviceId() }
        tap("Profile")
        assertShown("ID ya Kifaa: $deviceId", "Akaunti Yangu", "Historia ya Malipo", "Tupatie Nyota", "PIXTV MAX • PREMIUM STREAMING")
        back()
        assertShown("Karibu")
    }

    /**
     * Reporting 300 watched seconds leaves the backend's 300-second trial at max(0, 300 - 300) =
     * 0.
     */
    private fun spendTrial() = runBlocking {
        val container = AppContainer(rule.activity)
        container.streamRepository.trackTrialWatch(container.deviceRepository.getDeviceId(), 300)
    }

    @Test
    fun spentTrialOpensThePaywallInsteadOfThePlayer() {
        spendTrial()
        tap("Taifa News")
        // A null path means no VideoView was given a stream.
        assertEquals(null, videoPath(rule.activity))
        assertShown("Sekunde za majaribio zilizobaki: 0", "Hujajiunga")
        tap("Lipia Sasa")
        assertShown("Chagua Kifurushi")
    }

    @Test
    fun paymentRefusesAnEmptyNumberAndSendsAFilledOne() {
        spendTrial()
        tap("Taifa News")
        tap("Lipia Sasa")
        tap("Kifurushi cha Mwezi - TSh 10000")
        tap("Lipa")
        // An empty phone number must be refused with this message.
        assertShown("Weka namba ya simu")
        rule.onAllNodesWithText("Namba ya simu").onFirst().performTextInput("0712345678")
        tap("Lipa")
        // The backend answers every payment request with PENDING.
        assertShown("Hali ya malipo: PENDING")
        back()
        back()
        tap("Taifa News")
        // The backend never marks the device paid, so opening the channel again still leads to the
        // paywall.
        assertShown("Lipia Sasa")
    }
}
