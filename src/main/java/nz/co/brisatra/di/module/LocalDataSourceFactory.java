/*
 * Supplies a ConnectivityInterceptor, which NetworkModule builds from the Application.
 * OkHttpClientFactory takes a provider of this same type to build the HTTP client.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.brisatra.data.interceptor.ConnectivityInterceptor;

public final class LocalDataSourceFactory implements Factory<ConnectivityInterceptor> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public LocalDataSourceFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityInterceptor get() {
    // The Application is read from its provider on each call; this factory keeps no instance of
    // its own.
    return provideLocalDataSource(module, applicationProvider.get());
  }

  public static LocalDataSourceFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new LocalDataSourceFactory(module, applicationProvider);
  }

  public static ConnectivityInterceptor provideLocalDataSource(NetworkModule instance,
      Application application) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityInterceptor(application));
  }
}
