/*
 * Dagger factory for AdsPatternShowProvider. On every get() it calls the module's provider method
 * and keeps no instance, so no scoping is done here.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsConfigModule_GetAdsPatternProviderFactory implements Factory<AdsPatternShowProvider>{
  private final AdsConfigModule module;

  public AdsConfigModule_GetAdsPatternProviderFactory(AdsConfigModule module) {
    this.module = module;
  }

  @Override
  public AdsPatternShowProvider get() {
    return getAdsPatternProvider(module);
  }

  public static AdsConfigModule_GetAdsPatternProviderFactory create(AdsConfigModule module) {
    return new AdsConfigModule_GetAdsPatternProviderFactory(module);
  }

  /**
   * Proxies {@link AdsConfigModule#getAdsPatternProvider()}.
   */
  public static AdsPatternShowProvider getAdsPatternProvider(AdsConfigModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of reaching the code that is injected.
    return Preconditions.checkNotNull(
        instance.getAdsPatternProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
