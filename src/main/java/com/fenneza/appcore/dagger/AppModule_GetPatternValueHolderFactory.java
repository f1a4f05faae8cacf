/*
 * A Dagger factory that produces a PatternValueHolder by calling AppModule.getPatternValueHolder
 * with a Store taken from the store provider. The static create method builds the factory, and the
 * static getPatternValueHolder calls the module method directly.
 */
package com.fenneza.appcore.dagger;

import com.fenneza.appcore.PatternValueHolder;
import com.obsavo.android.dagger.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetPatternValueHolderFactory implements Factory<PatternValueHolder>{
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetPatternValueHolderFactory(AppModule module, Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public PatternValueHolder get() {
    // This pulls a Store on every call; DaggerAppComponent wraps the factory in DoubleCheck, so
    // there the module method runs only once.
    return getPatternValueHolder(module, storeProvider.get());
  }

  public static AppModule_GetPatternValueHolderFactory create(AppModule module, Provider<Store> storeProvider) {
    return new AppModule_GetPatternValueHolderFactory(module, storeProvider);
  }

  /**
   * Proxies {@link AppModule#getPatternValueHolder(Store)}.
   */
  public static PatternValueHolder getPatternValueHolder(AppModule instance, Store store) {
    // If the module returns null, this throws a NullPointerException with the message rather than
    // injecting null.
    return Preconditions.checkNotNull(
        instance.getPatternValueHolder(store),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
