/*
 * Yields a ResourceApi by passing the Retrofit from its provider to
 * NetworkModule.provideResourceApi. Every get() reads the provider and calls the module method
 * again, with no caching here.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v2.ResourceApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceApiFactory implements Factory<ResourceApi> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public ResourceApiFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ResourceApi get() {
    return provideResourceApi(networkModule, retrofitProvider.get());
  }

  public static ResourceApiFactory create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    // Stores the module and provider only.
    return new ResourceApiFactory(networkModule, retrofitProvider);
  }

  public static ResourceApi provideResourceApi(NetworkModule instance, Retrofit retrofit) {
    // A null from provideResourceApi throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceApi(retrofit));
  }
}
