/*
 * Supplies the Store binding: get() takes a Context from its provider and passes it to
 * StoreModule.getStore on every call, keeping no Store itself. create() builds the factory, and
 * the static getStore serves callers without an instance.
 */
package com.obsavo.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_GetStoreFactory implements Factory<Store>{
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_GetStoreFactory(StoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Store get() {
    return getStore(module, contextProvider.get());
  }

  public static StoreModule_GetStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
    return new StoreModule_GetStoreFactory(module, contextProvider);
  }

  /**
   * Proxies {@link StoreModule#getStore(Context)}.
   */
  public static Store getStore(StoreModule instance, Context context) {
    // A null Store from the module stops here with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.getStore(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
