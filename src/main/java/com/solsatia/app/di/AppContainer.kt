/*
 * Builds the app's object graph by hand. It reads the base URL resource, makes one instance of
 * each repository and registers a creator for each view model under a string key. ViewModelFactory
 * looks up the requested class by its name and calls that Provider on every request, so each
 * request makes a new view model. How long a view model lives is left to the ViewModelStore that
 * asks for it. All view models made here share the same repository instances.
 */
package com.solsatia.app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solsatia.app.R
import com.solsatia.app.data.HttpContentRepository
import com.solsatia.app.data.HttpPaymentRepository
import com.solsatia.app.data.HttpStreamRepository
import com.solsatia.app.data.PrefsDeviceRepository
import com.solsatia.app.domain.usecase.GetStreamSessionUseCase
import com.solsatia.app.presentation.ui.payment.PaymentViewModel_Factory
import com.solsatia.app.presentation.ui.payment.PaymentViewModel_HiltModules
import com.solsatia.app.presentation.ui.screens.HomeViewModel_Factory
import com.solsatia.app.presentation.ui.screens.HomeViewModel_HiltModules
import com.solsatia.app.presentation.ui.screens.PaywallViewModel_Factory
import com.solsatia.app.presentation.ui.screens.PaywallViewModel_HiltModules_KeyModule_ProvideFactory
import com.solsatia.app.presentation.ui.screens.PlayerViewModel_Factory
import com.solsatia.app.presentation.ui.screens.PlayerViewModel_HiltModules_KeyModule_ProvideFactory
import com.solsatia.app.presentation.ui.screens.ProfileViewModel_Factory
import com.solsatia.app.presentation.ui.screens.ProfileViewModel_HiltModules
import javax.inject.Provider

/** Creates every view model through the *_Factory registered under its Hilt key. */
class ViewModelFactory(private val creators: Map<String, Provider<out ViewModel>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creators.getValue(modelClass.name).get() as T
}

/** The app's container: the repositories, made once, and what is built from them. */
class AppContainer(context: Context) {
    private val baseUrl = context.getString(R.string.base_url)
    val contentRepository = HttpContentRepository(baseUrl)
    val streamRepository = HttpStreamRepository(baseUrl)
    val deviceRepository = PrefsDeviceRepository(context)
    val paymentRepository = HttpPaymentRepository(baseUrl)
    /**
     * A single use case is kept for the container's lifetime and handed to PlayerScreen directly,
     * not through a view model.
     */
    val trackTrialWatch = AppModule_ProvideTrackTrialWatchUseCaseFactory.create { streamRepository }.get()

    /**
     * These Provider lambdas return the shared repositories, while the player's
     * GetStreamSessionUseCase lambda builds a new use case each time it is called.
     */
    val viewModelFactory = ViewModelFactory(
        mapOf(
            HomeViewModel_HiltModules.KeyModule.provide() to HomeViewModel_Factory.create { contentRepository },
            ProfileViewModel_HiltModules.KeyModule.provide() to
                ProfileViewModel_Factory.create({ deviceRepository }, { contentRepository }),
            PaywallViewModel_HiltModules_KeyModule_ProvideFactory.create().get() to
                PaywallViewModel_Factory.create({ streamRepository }, { deviceRepository }),
            PlayerViewModel_HiltModules_KeyModule_ProvideFactory.create().get() to PlayerViewModel_Factory.create(
                { streamRepository }, { deviceRepository }, { GetStreamSessionUseCase(streamRepository) }
            ),
            PaymentViewModel_HiltModules.KeyModule.provide() to
                PaymentViewModel_Factory.create({ paymentRepository }, { deviceRepository }, { contentRepository })
        )
    )
}
