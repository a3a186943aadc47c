/*
 * Builds SettingsViewModel instances from five providers. get() delegates to provide(), which
 * takes one value from each provider and passes them to the static newInstance, which calls the
 * view model constructor. The factory holds only its final provider references, so each get() call
 * resolves the providers again and constructs a new view model. Whether the dependencies
 * themselves are shared depends on the providers passed in.
 */
package nz.co.brisatra.config2;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.feature.login.SessionManager;

public final class FeatureRepositoryFactory implements Factory<SettingsViewModel> {
  private final Provider<SessionPrefs> sessionPrefsProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DeviceIdProvider> deviceIdProviderProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  /**
   * The providers are stored without null checks, so a null provider is only noticed as a
   * NullPointerException when provide() runs.
   */
  public FeatureRepositoryFactory(Provider<SessionPrefs> sessionPrefsProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider,
      Provider<ProgressRepository> progressRepositoryProvider) {
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    return provide();
  }

  public SettingsViewModel provide() {
    // Java evaluates these arguments left to right, so the providers are queried in parameter
    // order. If one throws, the later ones are not called and no view model is built.
    return newInstance(sessionPrefsProvider.get(), appConfigRepositoryProvider.get(),
        sessionManagerProvider.get(), deviceIdProviderProvider.get(),
        progressRepositoryProvider.get());
  }

  public static FeatureRepositoryFactory create(Provider<SessionPrefs> sessionPrefsProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider,
      Provider<ProgressRepository> progressRepositoryProvider) {
    // Static entry point that only forwards to the constructor, so it adds no validation or
    // caching.
    return new FeatureRepositoryFactory(sessionPrefsProvider, appConfigRepositoryProvider,
        sessionManagerProvider, deviceIdProviderProvider, progressRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code SettingsViewModel} class.
   */
  public static SettingsViewModel newInstance(SessionPrefs sessionPrefs,
      AppConfigRepository appConfigRepository, SessionManager sessionManager,
      DeviceIdProvider deviceIdProvider, ProgressRepository progressRepository) {
    return new SettingsViewModel(sessionPrefs, appConfigRepository, sessionManager, deviceIdProvider, progressRepository);
  }
}
