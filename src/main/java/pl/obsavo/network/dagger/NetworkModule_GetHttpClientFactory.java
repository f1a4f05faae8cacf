/*
 * Dagger factory for HttpClientProvider. Each get() runs the module's getHttpClient again, which
 * builds a new OkHttpClient, and nothing is cached here.
 */
package pl.obsavo.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.obsavo.network.retrofit.HttpClientProvider;

public final class NetworkModule_GetHttpClientFactory implements Factory<HttpClientProvider>{
  private final NetworkModule module;

  public NetworkModule_GetHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpClientProvider get() {
    return getHttpClient(module);
  }

  public static NetworkModule_GetHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_GetHttpClientFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#getHttpClient()}.
   */
  public static HttpClientProvider getHttpClient(NetworkModule instance) {
    // Turns a null client provider into a NullPointerException with this message at injection
    // time.
    return Preconditions.checkNotNull(
        instance.getHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
