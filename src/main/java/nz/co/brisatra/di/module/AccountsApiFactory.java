/*
 * Supplies an AccountsApi that NetworkModule builds from a Retrofit instance. get() pulls the
 * Retrofit from its provider and hands both to the static provideAccountsApi, which does the build
 * and the null check.
 */
package nz.co.brisatra.di.module;

import com.obnedor.orbissdk.api.v2.AccountsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class AccountsApiFactory implements Factory<AccountsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountsApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountsApi get() {
    // The Retrofit is fetched on each call, not when the factory is built, so constructing this
    // factory creates nothing yet.
    return provideAccountsApi(module, retrofitProvider.get());
  }

  public static AccountsApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AccountsApiFactory(module, retrofitProvider);
  }

  public static AccountsApi provideAccountsApi(NetworkModule instance, Retrofit retrofit) {
    // If the module returns null, this throws NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountsApi(retrofit));
  }
}
