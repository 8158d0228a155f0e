/*
 * Runs the whole UI from one Compose content block that keeps its own back stack of Route entries
 * in a snapshot state list, and the top entry picks the screen to draw. Opening a screen pushes a
 * Route, and going back pops the top Route and clears its ViewModelStore, so that screen's view
 * models end with it. Every screen view model except the home one is created with its Route as
 * owner, so each entry gets its own instance. The HomeViewModel is scoped to the activity and
 * shared by the home, category and schedules screens. All view models come from the container's
 * factory, which is built once in onCreate.
 */
package com.solsatia.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solsatia.app.di.AppContainer
import com.solsatia.app.presentation.ui.payment.PaymentScreen
import com.solsatia.app.presentation.ui.screens.CategoryScreen
import com.solsatia.app.presentation.ui.screens.HomeScreen
import com.solsatia.app.presentation.ui.screens.HomeViewModel
import com.solsatia.app.presentation.ui.screens.PaywallScreen
import com.solsatia.app.presentation.ui.screens.PlayerScreen
import com.solsatia.app.presentation.ui.screens.ProfileScreen
import com.solsatia.app.presentation.ui.screens.SchedulesScreen

/** One entry of the back stack: a screen, its arguments and its own view models. */
class Route(val name: String, vararg val args: String) : ViewModelStoreOwner {
    /**
     * Each entry holds its own store, and the store is cleared only when the entry is popped by
     * back, not when another screen covers it.
     */
    override val viewModelStore = ViewModelStore()
}

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = AppContainer(applicationContext)
        val factory = container.viewModelFactory
        setContent {
            // The stack starts with home, and the BackHandler below never pops that first entry,
            // so stack.last() always has an entry to read.
            val stack = remember { mutableStateListOf(Route("home")) }
            val open: (Route) -> Unit = { stack.add(it) }
            // Clearing the popped store ends that entry's view models and cancels their
            // viewModelScope coroutines, such as the player's watch-tracking loop.
            val back: () -> Unit = { stack.removeAt(stack.lastIndex).viewModelStore.clear() }
            val openPlayer: (String) -> Unit = { open(Route("player", it)) }
            // Back handling is enabled only while more than one entry exists, so system back on
            // the home screen falls through to the activity.
            BackHandler(stack.size > 1, back)
            // No owner is given, so this instance belongs to the activity and survives every push
            // and pop.
            val home: HomeViewModel = viewModel(factory = factory)
            val top = stack.last()
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface(Modifier.fillMaxSize()) {
                    // A category Route carries the id in args[0] and the display name in args[1].
                    // A name matched by no branch draws nothing.
                    when (top.name) {
                        "home" -> HomeScreen(
                            home, openPlayer, { id, name -> open(Route("category", id, name)) },
                            { open(Route("schedules")) }, { open(Route("profile")) }
                        )
                        "category" -> CategoryScreen(top.args[1], home.getChannelsByCategory(top.args[0]), openPlayer, back)
                        "schedules" -> SchedulesScreen(home, openPlayer, back)
                        "profile" -> ProfileScreen(viewModel(top, factory = factory), back)
                        "player" -> PlayerScreen(viewModel(top, factory = factory), top.args[0], container.trackTrialWatch) {
                            // The player is popped before the paywall is pushed, which stops its
                            // tracking loop; back from the paywall then returns to the screen that
                            // opened the player.
                            back()
                            open(Route("paywall"))
                        }
                        "paywall" -> PaywallScreen(viewModel(top, factory = factory)) { open(Route("payment")) }
                        "payment" -> PaymentScreen(viewModel(top, factory = factory))
                    }
                }
            }
        }
    }
}
