/*
 * Supplies an EntitlementsApi that NetworkModule builds from a Retrofit instance. get() fetches
 * that Retrofit from its provider on each call and hands it to the static provideEntitlementsApi,
 * which code already holding a Retrofit can also call directly.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v2.EntitlementsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class EntitlementsApiFactory implements Factory<EntitlementsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EntitlementsApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EntitlementsApi get() {
    return provideEntitlementsApi(module, retrofitProvider.get());
  }

  public static EntitlementsApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new EntitlementsApiFactory(module, retrofitProvider);
  }

  public static EntitlementsApi provideEntitlementsApi(NetworkModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEntitlementsApi(retrofit));
  }
}
