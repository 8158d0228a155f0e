/*
 * A Dagger module with one provider that wraps the given StreamRepository in a
 * TrackTrialWatchUseCase.
 */
package com.solsatia.app.di

import com.solsatia.app.domain.repository.StreamRepository
import com.solsatia.app.domain.usecase.TrackTrialWatchUseCase
import dagger.Module
import dagger.Provides

@Module
object AppModule {
    @Provides
    fun provideTrackTrialWatchUseCase(streamRepository: StreamRepository) = TrackTrialWatchUseCase(streamRepository)
}
