/*
 * Supplies the Retrofit instance that NetworkModule builds from a Gson, an OkHttpClient and an
 * EnvironmentConfig. The AccountsApi, AssetsApi, EntitlementsApi, ScheduleApi, PagesApi and
 * SectionApi factories each take a provider of this type, which links the HTTP client to those
 * service interfaces.
 */
package nz.co.brisatra.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.brisatra.util.EnvironmentConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<EnvironmentConfig> utilProvider;

  public RetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> utilProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are read in argument order on every call. Whether each call yields a new
    // Retrofit depends on those providers and on the module.
    return provideRetrofit(module, gsonProvider.get(), clientProvider.get(), utilProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> utilProvider) {
    return new RetrofitFactory(module, gsonProvider, clientProvider, utilProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, Gson gson, OkHttpClient client,
      EnvironmentConfig environmentConfig) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(gson, client, environmentConfig));
  }
}
