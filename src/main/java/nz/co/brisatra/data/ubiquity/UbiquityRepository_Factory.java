/*
 * Builds a UbiquityRepository from seven dependencies, each held as a provider: a TokenFetcher,
 * SharedPreferences, EnvironmentConfig, DeviceIdProvider, SessionPrefs, UbiquityApi and
 * SessionManager. Unlike the other factories here, get calls newInstance directly with no
 * intermediate method. create wraps the providers in the order the constructor expects, and
 * newInstance is the single place the repository is constructed.
 */
package nz.co.brisatra.data.ubiquity;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.messaging.TokenFetcher;
import nz.co.brisatra.util.EnvironmentConfig;

public final class UbiquityRepository_Factory implements Factory<UbiquityRepository> {
  /**
   * Supplies the TokenFetcher, the first constructor argument.
   */
  private final Provider<TokenFetcher> messagingManagerProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<EnvironmentConfig> environmentSettingsProvider;

  /**
   * Supplies the DeviceIdProvider; it is read only through get, so each build may receive a
   * different instance depending on the provider's scope.
   */
  private final Provider<DeviceIdProvider> deviceRepositoryProvider;

  private final Provider<SessionPrefs> appSettingsProvider;

  private final Provider<UbiquityApi> ubiquityApiProvider;

  private final Provider<SessionManager> userSessionProvider;

  public UbiquityRepository_Factory(
      Provider<TokenFetcher> messagingManagerProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<EnvironmentConfig> environmentSettingsProvider,
      Provider<DeviceIdProvider> deviceRepositoryProvider,
      Provider<SessionPrefs> appSettingsProvider,
      Provider<UbiquityApi> ubiquityApiProvider,
      Provider<SessionManager> userSessionProvider
  ) {
    this.messagingManagerProvider = messagingManagerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.environmentSettingsProvider = environmentSettingsProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.ubiquityApiProvider = ubiquityApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public UbiquityRepository get() {
    // All seven providers are read on every call, in constructor order; reordering these lines
    // changes only the order in which dependencies are obtained, while the argument order must
    // still match newInstance.
    return newInstance(
        messagingManagerProvider.get(),
        sharedPrefsProvider.get(),
        environmentSettingsProvider.get(),
        deviceRepositoryProvider.get(),
        appSettingsProvider.get(),
        ubiquityApiProvider.get(),
        userSessionProvider.get()
    );
  }

  public static UbiquityRepository_Factory create(
      Provider<TokenFetcher> messagingManagerProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<EnvironmentConfig> environmentSettingsProvider,
      Provider<DeviceIdProvider> deviceRepositoryProvider,
      Provider<SessionPrefs> appSettingsProvider,
      Provider<UbiquityApi> ubiquityApiProvider,
      Provider<SessionManager> userSessionProvider
  ) {
    return new UbiquityRepository_Factory(
        messagingManagerProvider,
        sharedPrefsProvider,
        environmentSettingsProvider,
        deviceRepositoryProvider,
        appSettingsProvider,
        ubiquityApiProvider,
        userSessionProvider
    );
  }

  /**
   * Parameters follow the constructor's order exactly, so callers that bypass get must supply all
   * seven values in this order.
   */
  public static UbiquityRepository newInstance(
      TokenFetcher messagingManager,
      SharedPreferences sharedPreferences,
      EnvironmentConfig environmentConfig,
      DeviceIdProvider deviceIdProvider,
      SessionPrefs appSettings,
      UbiquityApi ubiquityApi,
      SessionManager userSession
  ) {
    return new UbiquityRepository(
        messagingManager,
        sharedPreferences,
        environmentConfig,
        deviceIdProvider,
        appSettings,
        ubiquityApi,
        userSession
    );
  }
}
