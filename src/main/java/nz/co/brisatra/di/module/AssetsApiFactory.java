/*
 * Supplies an AssetsApi that NetworkModule builds from a Retrofit instance. get() reads the
 * Retrofit from its provider each time it runs and passes it to the static provideAssetsApi.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v2.AssetsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class AssetsApiFactory implements Factory<AssetsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AssetsApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AssetsApi get() {
    return provideAssetsApi(module, retrofitProvider.get());
  }

  /**
   * Only stores the module and the provider; no Retrofit is requested until get() is called.
   */
  public static AssetsApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new AssetsApiFactory(module, retrofitProvider);
  }

  public static AssetsApi provideAssetsApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetsApi(retrofit));
  }
}
