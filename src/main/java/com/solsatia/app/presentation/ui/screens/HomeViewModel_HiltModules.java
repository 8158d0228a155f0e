/*
 * Adds HomeViewModel to a string-keyed map of ViewModel bindings and adds its class name to a set
 * of keys, so both multibindings carry the same name.
 */
package com.solsatia.app.presentation.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.solsatia.app.presentation.ui.screens.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // This must stay identical to the StringKey on BindsModule.binds, or the set and the map
      // disagree.
      return "com.solsatia.app.presentation.ui.screens.HomeViewModel";
    }
  }
}
