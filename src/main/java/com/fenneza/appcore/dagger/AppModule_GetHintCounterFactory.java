/*
 * A Dagger factory that produces a SharedPreferencesCounter by calling AppModule.getHintCounter
 * with a Store taken from the store provider. The static create method builds the factory, and the
 * static getHintCounter calls the module method directly.
 */
package com.fenneza.appcore.dagger;

import com.obsavo.android.dagger.Store;
import com.obsavo.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetHintCounterFactory implements Factory<SharedPreferencesCounter>{
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetHintCounterFactory(AppModule module, Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    // This pulls a Store on every call; DaggerAppComponent wraps the factory in DoubleCheck, so
    // there the module method runs only once.
    return getHintCounter(module, storeProvider.get());
  }

  public static AppModule_GetHintCounterFactory create(AppModule module, Provider<Store> storeProvider) {
    return new AppModule_GetHintCounterFactory(module, storeProvider);
  }

  /**
   * Proxies {@link AppModule#getHintCounter(Store)}.
   */
  public static SharedPreferencesCounter getHintCounter(AppModule instance, Store store) {
    // If the module returns null, this throws a NullPointerException with the message rather than
    // injecting null.
    return Preconditions.checkNotNull(
        instance.getHintCounter(store),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
