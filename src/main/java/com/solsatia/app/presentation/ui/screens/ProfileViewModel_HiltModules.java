/*
 * Contributes ProfileViewModel to the ViewModel map keyed by its class name and adds the same name
 * to a set of keys.
 */
package com.solsatia.app.presentation.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.solsatia.app.presentation.ui.screens.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The provides method is static, so KeyModule never needs an instance, and its constructor is
     * private.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.solsatia.app.presentation.ui.screens.ProfileViewModel";
    }
  }
}
