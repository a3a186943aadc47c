/*
 * Supplies the v4 SectionApi, which NetworkModule builds from a Retrofit instance. get() reads
 * that Retrofit from its provider each time and passes it to the static provideSectionApi.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v4.SectionApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class SectionApiFactory implements Factory<SectionApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SectionApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SectionApi get() {
    return provideSectionApi(module, retrofitProvider.get());
  }

  /**
   * Only stores its arguments; no Retrofit is requested until get() runs.
   */
  public static SectionApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SectionApiFactory(module, retrofitProvider);
  }

  public static SectionApi provideSectionApi(NetworkModule instance, Retrofit retrofit) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSectionApi(retrofit));
  }
}
