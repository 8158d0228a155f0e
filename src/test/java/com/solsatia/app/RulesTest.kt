/*
 * Checks view models and schedule filtering directly under Robolectric, without the Compose UI.
 * View models come from AppContainer's factory, except HomeViewModel, which is given an
 * HttpContentRepository for a chosen port. Their work finishes on the main looper, so await pumps
 * that looper and polls a state until it yields a non-null value. The player tests share the
 * device's trial count on the backend with the other tests.
 */
package com.solsatia.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.solsatia.app.data.HttpContentRepository
import com.solsatia.app.di.AppContainer
import com.solsatia.app.presentation.ui.payment.PaymentViewModel
import com.solsatia.app.presentation.ui.screens.HomeUiState
import com.solsatia.app.presentation.ui.screens.HomeViewModel
import com.solsatia.app.presentation.ui.screens.PaywallViewModel
import com.solsatia.app.presentation.ui.screens.PlayerViewModel
import com.solsatia.app.presentation.ui.screens.ProfileViewModel
import com.solsatia.app.presentation.ui.screens.ScheduleItem
import com.solsatia.app.presentation.ui.screens.schedulesOn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** The rules that the jobs rest on. */
@RunWith(AndroidJUnit4::class)
class RulesTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own container on the
     * application context.
     */
    private val container = AppContainer(ApplicationProvider.getApplicationContext())

    /** Runs the main looper until value gives something. */
    private fun <T> await(value: () -> T?): T {
        // This makes up to 200 rounds of 50 ms, about ten seconds, and returns the first non-null
        // value.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun homeShowsTheErrorThenRetriesAndGroupsChannelsByCategory() {
        // Port 8091 has no server yet, so the first load must end in Error.
        val viewModel = HomeViewModel(HttpContentRepository("http://127.0.0.1:8091/"))
        await { viewModel.uiState.value as? HomeUiState.Error }
        assertTrue(viewModel.getChannelsByCategory("habari").isEmpty())
        startBackend(8091)
        viewModel.load()
        await { viewModel.uiState.value as? HomeUiState.Success }
        // The order within a category is checked as well as its members.
        assertEquals(listOf("michezo-hd", "soka-plus"), viewModel.getChannelsByCategory("michezo").map { it.id })
        assertTrue(viewModel.getChannelsByCategory("watoto").isEmpty())
    }

    @Test
    fun schedulesShowOnlyTheSelectedDay() {
        // 23:59 on 10 March; the other two items fall one minute later, on 11 March, and 31 days
        // later.
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 10, 23, 59) }
        val items = listOf(day.time, Date(day.timeInMillis + 60_000), Date(day.timeInMillis + 31L * 86_400_000))
            .map { ScheduleItem("a", "A", "$it", it.time) }
        // Each title is its date's text, so the list names the items that were kept.
        assertEquals(listOf("${day.time}"), schedulesOn(items, day.time).map { it.title })
    }

    @Test
    fun playerOpensThePaywallWhenTheTrialRunsOutWhileWatching() {
        startBackend()
        val deviceId = runBlocking { container.deviceRepository.getDeviceId() }
        // Spending 290 seconds leaves 10 of the 300.
        runBlocking { container.streamRepository.trackTrialWatch(deviceId, 290) }
        val viewModel = container.viewModelFactory.create(PlayerViewModel::class.java)
        viewModel.play("michezo-hd", container.trackTrialWatch)
        // A URL appears only because some trial time is still left.
        await { viewModel.state.value.url }
        // Ten seconds of looper time use up the remaining 10 seconds while the player is playing.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS)
        // takeIf turns false into null, so await keeps polling until the paywall is set.
        await { viewModel.state.value.paywall.takeIf { it } }
        assertEquals(0, runBlocking { container.streamRepository.getTrialStatus(deviceId) }.secondsLeft)
    }

    @Test
    fun playerShowsWhyAnUnknownChannelFails() {
        startBackend()
        val viewModel = container.viewModelFactory.create(PlayerViewModel::class.java)
        viewModel.play("no-such-channel", container.trackTrialWatch)
        // The backend answers an unknown channel with status 404, and the view model shows that
        // status as text.
        assertEquals("HTTP 404", await { viewModel.state.value.error })
    }

    @Test
    fun factoryCreatesEveryViewModelThroughItsKey() {
        // isInstance checks that each key gives its own class, not merely some view model.
        listOf(HomeViewModel::class, ProfileViewModel::class, PaywallViewModel::class, PlayerViewModel::class, PaymentViewModel::class)
            .forEach { assertTrue(it.isInstance(container.viewModelFactory.create(it.java))) }
    }
}
