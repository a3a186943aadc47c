/*
 * Supplies the BillingApi. get() reads a Gson, an OkHttpClient and an EnvironmentConfig from their
 * providers and passes them through the static provideClientService to
 * NetworkModule.provideBillingApi. Unlike the factories that take a Retrofit provider, this one
 * hands the module the client and the config directly, so building the billing service from those
 * parts is left to the module.
 */
package nz.co.brisatra.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.brisatra.feature.billing.BillingApi;
import nz.co.brisatra.util.EnvironmentConfig;
import okhttp3.OkHttpClient;

public final class ClientServiceFactory implements Factory<BillingApi> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<EnvironmentConfig> utilProvider;

  public ClientServiceFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> utilProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public BillingApi get() {
    // All three providers are read on each call, in the order Gson, client, config.
    return provideClientService(module, gsonProvider.get(), clientProvider.get(), utilProvider.get());
  }

  public static ClientServiceFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> utilProvider) {
    return new ClientServiceFactory(module, gsonProvider, clientProvider, utilProvider);
  }

  public static BillingApi provideClientService(NetworkModule instance, Gson gson,
      OkHttpClient client, EnvironmentConfig environmentConfig) {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingApi(gson, client, environmentConfig));
  }
}
