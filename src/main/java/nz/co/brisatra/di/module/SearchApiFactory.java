/*
 * Yields a SearchApi by passing the Retrofit from its provider to NetworkModule.provideSearchApi.
 * Every get() reads the provider and calls the module method again, so nothing is cached here.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v2.SearchApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchApiFactory implements Factory<SearchApi> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public SearchApiFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchApi get() {
    return provideSearchApi(networkModule, retrofitProvider.get());
  }

  public static SearchApiFactory create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    // Stores the module and provider only.
    return new SearchApiFactory(networkModule, retrofitProvider);
  }

  public static SearchApi provideSearchApi(NetworkModule instance, Retrofit retrofit) {
    // A null from provideSearchApi throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchApi(retrofit));
  }
}
