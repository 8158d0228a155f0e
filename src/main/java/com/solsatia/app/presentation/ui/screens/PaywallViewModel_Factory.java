/*
 * Constructs PaywallViewModel for injection from a StreamRepository provider and a
 * DeviceRepository provider, both stored at construction. get() resolves them, stream first and
 * then device, and forwards them to newInstance, which calls the constructor in that same order.
 */
package com.solsatia.app.presentation.ui.screens;

import com.solsatia.app.domain.repository.DeviceRepository;
import com.solsatia.app.domain.repository.StreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallViewModel_Factory implements Factory<PaywallViewModel> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public PaywallViewModel_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public PaywallViewModel get() {
    // The providers are resolved on every call, and nothing is cached in this class.
    return newInstance(streamRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static PaywallViewModel_Factory create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new PaywallViewModel_Factory(streamRepositoryProvider, deviceRepositoryProvider);
  }

  /**
   * This can be called directly with repositories that are already built, bypassing the providers.
   */
  public static PaywallViewModel newInstance(StreamRepository streamRepository,
      DeviceRepository deviceRepository) {
    return new PaywallViewModel(streamRepository, deviceRepository);
  }
}
