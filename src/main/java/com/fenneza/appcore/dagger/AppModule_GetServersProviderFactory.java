/*
 * A Dagger factory that produces a ServersProvider by calling AppModule.getServersProvider with a
 * Context taken from the context provider. The static create method builds the factory, and the
 * static getServersProvider calls the module method directly.
 */
package com.fenneza.appcore.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetServersProviderFactory implements Factory<ServersProvider>{
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetServersProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServersProvider get() {
    // This pulls a Context on every call; DaggerAppComponent caches the result through
    // DoubleCheck.
    return getServersProvider(module, contextProvider.get());
  }

  public static AppModule_GetServersProviderFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_GetServersProviderFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#getServersProvider(Context)}.
   */
  public static ServersProvider getServersProvider(AppModule instance, Context context) {
    // If the module returns null, this throws a NullPointerException with the message rather than
    // injecting null.
    return Preconditions.checkNotNull(
        instance.getServersProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
