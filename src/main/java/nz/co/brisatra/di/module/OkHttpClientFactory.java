/*
 * Supplies the OkHttpClient that NetworkModule builds around a ConnectivityInterceptor. The
 * Retrofit, BillingApi and AppConfigApi factories each take this client type as input.
 */
package nz.co.brisatra.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.brisatra.data.interceptor.ConnectivityInterceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Provider of the ConnectivityInterceptor that is passed to the module; it is read again on each
   * get().
   */
  private final Provider<ConnectivityInterceptor> dataSourceProvider;

  public OkHttpClientFactory(NetworkModule module,
      Provider<ConnectivityInterceptor> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, dataSourceProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<ConnectivityInterceptor> dataSourceProvider) {
    return new OkHttpClientFactory(module, dataSourceProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      ConnectivityInterceptor dataSource) {
    // If the module returns null, this ends in NullPointerException rather than injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(dataSource));
  }
}
