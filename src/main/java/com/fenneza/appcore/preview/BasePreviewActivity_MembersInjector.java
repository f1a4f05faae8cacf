/*
 * Fills the two ad-related fields of a BasePreviewActivity from Dagger providers. The constructor
 * or create stores the providers, and injectMembers asks each one for a value and hands it to the
 * matching static setter. The setters can also be called on their own with values already in hand.
 */
package com.fenneza.appcore.preview;

import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider;
import com.obsavo.wallpaper_support.ads.AdsTimeProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePreviewActivity_MembersInjector implements MembersInjector<BasePreviewActivity> {
  private final Provider<AdsTimeProvider> adsTimeProvider;

  private final Provider<AdsPatternShowProvider> adsPatternShowProvider;

  public BasePreviewActivity_MembersInjector(Provider<AdsTimeProvider> adsTimeProvider,
      Provider<AdsPatternShowProvider> adsPatternShowProvider) {
    this.adsTimeProvider = adsTimeProvider;
    this.adsPatternShowProvider = adsPatternShowProvider;
  }

  public static MembersInjector<BasePreviewActivity> create(
      Provider<AdsTimeProvider> adsTimeProvider,
      Provider<AdsPatternShowProvider> adsPatternShowProvider) {
    return new BasePreviewActivity_MembersInjector(adsTimeProvider, adsPatternShowProvider);
  }

  @Override
  public void injectMembers(BasePreviewActivity instance) {
    // Each provider is queried only at injection time, so its scope decides whether the activity
    // gets a shared object or a new one.
    injectAdsTimeProvider(instance, adsTimeProvider.get());
    injectAdsPatternShowProvider(instance, adsPatternShowProvider.get());
  }

  public static void injectAdsTimeProvider(BasePreviewActivity instance,
      AdsTimeProvider adsTimeProvider) {
    // The field is assigned directly, so it must be visible from this package.
    instance.adsTimeProvider = adsTimeProvider;
  }

  public static void injectAdsPatternShowProvider(BasePreviewActivity instance,
      AdsPatternShowProvider adsPatternShowProvider) {
    instance.adsPatternShowProvider = adsPatternShowProvider;
  }
}
