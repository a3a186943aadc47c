/*
 * Supplies the v4 PagesApi, built by NetworkModule from a Retrofit instance that get() reads from
 * its provider and passes to the static providePagesApi.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v4.PagesApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class PagesApiFactory implements Factory<PagesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PagesApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PagesApi get() {
    return providePagesApi(module, retrofitProvider.get());
  }

  /**
   * Stores the arguments only; no Retrofit is requested until get() runs.
   */
  public static PagesApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new PagesApiFactory(module, retrofitProvider);
  }

  public static PagesApi providePagesApi(NetworkModule instance, Retrofit retrofit) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePagesApi(retrofit));
  }
}
