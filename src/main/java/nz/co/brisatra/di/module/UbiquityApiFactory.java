/*
 * Yields a UbiquityApi by passing a Gson, an OkHttpClient and an EnvironmentConfig from their
 * providers to NetworkModule.provideUbiquityApi. Unlike the Retrofit-based factories in this
 * package, it takes the JSON and HTTP pieces separately. Its EnvironmentConfig input has the type
 * PreferenceHelperFactory produces. Each get() reads all three providers and calls the module
 * method again.
 */
package nz.co.brisatra.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import nz.co.brisatra.data.ubiquity.UbiquityApi;
import nz.co.brisatra.util.EnvironmentConfig;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UbiquityApiFactory implements Factory<UbiquityApi> {
  private final NetworkModule networkModule;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EnvironmentConfig> environmentConfigProvider;

  public UbiquityApiFactory(NetworkModule networkModule, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    this.networkModule = networkModule;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.environmentConfigProvider = environmentConfigProvider;
  }

  @Override
  public UbiquityApi get() {
    // Arguments are evaluated left to right, so the providers are read in this order: Gson, then
    // OkHttpClient, then EnvironmentConfig.
    return provideUbiquityApi(networkModule, gsonProvider.get(), okHttpClientProvider.get(), environmentConfigProvider.get());
  }

  public static UbiquityApiFactory create(NetworkModule networkModule,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    // Stores the four arguments; nothing is resolved until get().
    return new UbiquityApiFactory(networkModule, gsonProvider, okHttpClientProvider, environmentConfigProvider);
  }

  public static UbiquityApi provideUbiquityApi(NetworkModule instance, Gson gson,
      OkHttpClient okHttpClient, EnvironmentConfig environmentConfig) {
    // A null from provideUbiquityApi throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUbiquityApi(gson, okHttpClient, environmentConfig));
  }
}
