/*
 * Supplies a ScheduleApi that NetworkModule makes from a Retrofit instance. get() fetches the
 * Retrofit from its provider at call time and routes it through the static provideScheduleApi,
 * which applies the null check.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v2.ScheduleApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ScheduleApiFactory implements Factory<ScheduleApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ScheduleApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ScheduleApi get() {
    return provideScheduleApi(module, retrofitProvider.get());
  }

  public static ScheduleApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ScheduleApiFactory(module, retrofitProvider);
  }

  public static ScheduleApi provideScheduleApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduleApi(retrofit));
  }
}
