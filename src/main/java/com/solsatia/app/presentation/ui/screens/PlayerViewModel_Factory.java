/*
 * Builds PlayerViewModel for injection from three providers: a stream repository, a device
 * repository and a GetStreamSessionUseCase. The providers are kept in final fields from
 * construction. get() resolves each in that order and passes the results to newInstance, which
 * invokes the constructor. create() and newInstance are static, so callers can build either the
 * factory or the view model without an instance.
 */
package com.solsatia.app.presentation.ui.screens;

import com.solsatia.app.domain.repository.DeviceRepository;
import com.solsatia.app.domain.repository.StreamRepository;
import com.solsatia.app.domain.usecase.GetStreamSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider;

  public PlayerViewModel_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.getStreamSessionUseCaseProvider = getStreamSessionUseCaseProvider;
  }

  @Override
  public PlayerViewModel get() {
    // A new PlayerViewModel comes back on every call, even if the providers return shared objects.
    return newInstance(streamRepositoryProvider.get(), deviceRepositoryProvider.get(), getStreamSessionUseCaseProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider) {
    return new PlayerViewModel_Factory(streamRepositoryProvider, deviceRepositoryProvider, getStreamSessionUseCaseProvider);
  }

  public static PlayerViewModel newInstance(StreamRepository streamRepository,
      DeviceRepository deviceRepository, GetStreamSessionUseCase getStreamSession) {
    // The third parameter is the use case, not a repository, and the order matches the
    // constructor.
    return new PlayerViewModel(streamRepository, deviceRepository, getStreamSession);
  }
}
