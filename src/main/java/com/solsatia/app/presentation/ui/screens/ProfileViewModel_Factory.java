/*
 * Builds ProfileViewModel for injection from a device repository provider and a content repository
 * provider. get() resolves both in that order and hands them to newInstance, which calls the
 * constructor. create() wraps the same two providers in a new factory.
 */
package com.solsatia.app.presentation.ui.screens;

import com.solsatia.app.domain.repository.ContentRepository;
import com.solsatia.app.domain.repository.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public ProfileViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Both providers are asked on every call, so each view model gets whatever instances their
    // scopes supply.
    return newInstance(deviceRepositoryProvider.get(), contentRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new ProfileViewModel_Factory(deviceRepositoryProvider, contentRepositoryProvider);
  }

  public static ProfileViewModel newInstance(DeviceRepository deviceRepository,
      ContentRepository contentRepository) {
    return new ProfileViewModel(deviceRepository, contentRepository);
  }
}
