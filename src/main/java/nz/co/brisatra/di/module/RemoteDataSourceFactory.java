/*
 * Supplies the AppConfigApi. get() reads a Gson, an OkHttpClient and an EnvironmentConfig from
 * their providers and passes them through the static provideRemoteDataSource to
 * NetworkModule.provideConfigApi. It takes the same three inputs as RetrofitFactory but no
 * Retrofit, so assembling the config service from them is left to the module.
 */
package nz.co.brisatra.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.brisatra.data.api.AppConfigApi;
import nz.co.brisatra.util.EnvironmentConfig;
import okhttp3.OkHttpClient;

public final class RemoteDataSourceFactory implements Factory<AppConfigApi> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<EnvironmentConfig> utilProvider;

  public RemoteDataSourceFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> utilProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public AppConfigApi get() {
    // Each call reads all three providers again, so the inputs are shared only as far as those
    // providers share them.
    return provideRemoteDataSource(module, gsonProvider.get(), clientProvider.get(), utilProvider.get());
  }

  public static RemoteDataSourceFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> utilProvider) {
    return new RemoteDataSourceFactory(module, gsonProvider, clientProvider, utilProvider);
  }

  public static AppConfigApi provideRemoteDataSource(NetworkModule instance, Gson gson,
      OkHttpClient client, EnvironmentConfig environmentConfig) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigApi(gson, client, environmentConfig));
  }
}
