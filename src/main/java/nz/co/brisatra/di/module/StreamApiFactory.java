/*
 * Yields a StreamApi by passing the Retrofit from its provider to NetworkModule.provideStreamApi.
 * Every get() reads the provider and calls the module method again, with no caching here.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v1.StreamApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StreamApiFactory implements Factory<StreamApi> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public StreamApiFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreamApi get() {
    return provideStreamApi(networkModule, retrofitProvider.get());
  }

  public static StreamApiFactory create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    // Stores the module and provider only.
    return new StreamApiFactory(networkModule, retrofitProvider);
  }

  public static StreamApi provideStreamApi(NetworkModule instance, Retrofit retrofit) {
    // A null from provideStreamApi throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStreamApi(retrofit));
  }
}
