/*
 * Dependency-injection helper that fills SplashscreenActivity's package-visible serversProvider
 * field. Each injectMembers call takes a value from the provider and assigns it through the static
 * injectServersProvider.
 */
package com.fenneza.appcore;

import com.fenneza.appcore.dagger.ServersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashscreenActivity_MembersInjector implements MembersInjector<SplashscreenActivity> {
  private final Provider<ServersProvider> serversProvider;

  public SplashscreenActivity_MembersInjector(Provider<ServersProvider> serversProvider) {
    this.serversProvider = serversProvider;
  }

  public static MembersInjector<SplashscreenActivity> create(Provider<ServersProvider> serversProvider) {
    return new SplashscreenActivity_MembersInjector(serversProvider);
  }

  @Override
  public void injectMembers(SplashscreenActivity instance) {
    injectServersProvider(instance, serversProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is not private and both classes are
   * in the same package.
   */
  public static void injectServersProvider(SplashscreenActivity instance, ServersProvider serversProvider) {
    instance.serversProvider = serversProvider;
  }
}
