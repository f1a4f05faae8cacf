/*
 * Sets the ServersProvider field of a WallpaperPreviewFragment from a Dagger provider. The
 * constructor or create keeps the provider, and injectMembers asks it for a value each time it
 * runs, then passes that value to the static setter. The setter can also be used alone.
 */
package com.fenneza.appcore.preview;

import com.fenneza.appcore.dagger.ServersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperPreviewFragment_MembersInjector implements MembersInjector<WallpaperPreviewFragment> {
  private final Provider<ServersProvider> serverProvider;

  public WallpaperPreviewFragment_MembersInjector(Provider<ServersProvider> serverProvider) {
    this.serverProvider = serverProvider;
  }

  public static MembersInjector<WallpaperPreviewFragment> create(
      Provider<ServersProvider> serverProvider) {
    return new WallpaperPreviewFragment_MembersInjector(serverProvider);
  }

  @Override
  public void injectMembers(WallpaperPreviewFragment instance) {
    injectServerProvider(instance, serverProvider.get());
  }

  public static void injectServerProvider(WallpaperPreviewFragment instance,
      ServersProvider serverProvider) {
    // The field is written directly, so the fragment's serverProvider must be visible from this
    // package.
    instance.serverProvider = serverProvider;
  }
}
