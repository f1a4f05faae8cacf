/*
 * Dagger factory for RetrofitBuilder that pairs the module with a Provider of HttpClientProvider.
 * On each get() it fetches the client provider and hands it to the module's getRetrofitBuilder.
 */
package pl.obsavo.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.obsavo.network.retrofit.HttpClientProvider;
import pl.obsavo.network.retrofit.RetrofitBuilder;

public final class NetworkModule_GetRetrofitBuilderFactory implements Factory<RetrofitBuilder>{
  private final NetworkModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  public NetworkModule_GetRetrofitBuilderFactory(NetworkModule module, Provider<HttpClientProvider> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public RetrofitBuilder get() {
    // The HttpClientProvider is requested on every get(), so the client is resolved when a builder
    // is made, not when this factory is created.
    return getRetrofitBuilder(module, httpClientProvider.get());
  }

  public static NetworkModule_GetRetrofitBuilderFactory create(NetworkModule module, Provider<HttpClientProvider> httpClientProvider) {
    return new NetworkModule_GetRetrofitBuilderFactory(module, httpClientProvider);
  }

  /**
   * Proxies {@link NetworkModule#getRetrofitBuilder(HttpClientProvider)}.
   */
  public static RetrofitBuilder getRetrofitBuilder(NetworkModule instance, HttpClientProvider httpClientProvider) {
    // A null builder fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.getRetrofitBuilder(httpClientProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
