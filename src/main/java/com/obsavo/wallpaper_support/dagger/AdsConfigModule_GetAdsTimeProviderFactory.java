/*
 * Dagger factory for AdsTimeProvider: get() goes through the static proxy, which calls the module
 * on each call and caches nothing.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.wallpaper_support.ads.AdsTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsConfigModule_GetAdsTimeProviderFactory implements Factory<AdsTimeProvider>{
  private final AdsConfigModule module;

  public AdsConfigModule_GetAdsTimeProviderFactory(AdsConfigModule module) {
    this.module = module;
  }

  @Override
  public AdsTimeProvider get() {
    // Each call yields a new AdsTimeProvider, so its pause timer is shared only if the caller
    // keeps one.
    return getAdsTimeProvider(module);
  }

  public static AdsConfigModule_GetAdsTimeProviderFactory create(AdsConfigModule module) {
    return new AdsConfigModule_GetAdsTimeProviderFactory(module);
  }

  /**
   * Proxies {@link AdsConfigModule#getAdsTimeProvider()}.
   */
  public static AdsTimeProvider getAdsTimeProvider(AdsConfigModule instance) {
    // A null from the module stops here as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.getAdsTimeProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
