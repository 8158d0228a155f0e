/*
 * Creates HomeViewModel instances for injection from a single ContentRepository provider. get()
 * resolves that provider on every call and passes the repository to newInstance, which calls the
 * constructor directly.
 */
package com.solsatia.app.presentation.ui.screens;

import com.solsatia.app.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public HomeViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(contentRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    // A static factory with the same effect as the public constructor.
    return new HomeViewModel_Factory(contentRepositoryProvider);
  }

  public static HomeViewModel newInstance(ContentRepository contentRepository) {
    return new HomeViewModel(contentRepository);
  }
}
