/*
 * Supplies a TrackTrialWatchUseCase to the dependency graph. Each get() pulls a StreamRepository
 * from the held provider and hands it to AppModule's provide method, so that method runs again on
 * every call.
 */
package com.solsatia.app.di;

import com.solsatia.app.domain.repository.StreamRepository;
import com.solsatia.app.domain.usecase.TrackTrialWatchUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackTrialWatchUseCaseFactory implements Factory<TrackTrialWatchUseCase> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  public AppModule_ProvideTrackTrialWatchUseCaseFactory(
      Provider<StreamRepository> streamRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public TrackTrialWatchUseCase get() {
    return provideTrackTrialWatchUseCase(streamRepositoryProvider.get());
  }

  public static AppModule_ProvideTrackTrialWatchUseCaseFactory create(
      Provider<StreamRepository> streamRepositoryProvider) {
    return new AppModule_ProvideTrackTrialWatchUseCaseFactory(streamRepositoryProvider);
  }

  public static TrackTrialWatchUseCase provideTrackTrialWatchUseCase(
      StreamRepository streamRepository) {
    // A null from the AppModule method ends in a NullPointerException here instead of reaching the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTrackTrialWatchUseCase(streamRepository));
  }
}
