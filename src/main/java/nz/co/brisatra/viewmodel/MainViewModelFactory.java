package nz.co.brisatra.viewmodel;

import nz.co.brisatra.config2.SettingsViewModel;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.feature.login.SessionManager2;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for SettingsViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModelFactory implements Factory<SettingsViewModel> {
  private final Provider<SessionPrefs> appSettingsProvider;

  private final Provider<AppConfigRepository> configRepoProvider;

  private final Provider<SessionManager2> userSessionProvider;

  private final Provider<DeviceIdProvider> deviceRepositoryProvider;

  private final Provider<ProgressRepository> streamRepoProvider;

  public MainViewModelFactory(Provider<SessionPrefs> appSettingsProvider, Provider<AppConfigRepository> configRepoProvider, Provider<SessionManager2> userSessionProvider, Provider<DeviceIdProvider> deviceRepositoryProvider, Provider<ProgressRepository> streamRepoProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.configRepoProvider = configRepoProvider;
    this.userSessionProvider = userSessionProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.streamRepoProvider = streamRepoProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(appSettingsProvider.get(), configRepoProvider.get(), userSessionProvider.get(), deviceRepositoryProvider.get(), streamRepoProvider.get());
  }

  public static MainViewModelFactory create(Provider<SessionPrefs> appSettingsProvider, Provider<AppConfigRepository> configRepoProvider, Provider<SessionManager2> userSessionProvider, Provider<DeviceIdProvider> deviceRepositoryProvider, Provider<ProgressRepository> streamRepoProvider) {
    return new MainViewModelFactory(appSettingsProvider, configRepoProvider, userSessionProvider, deviceRepositoryProvider, streamRepoProvider);
  }

  public static SettingsViewModel newInstance(SessionPrefs appSettings, AppConfigRepository configRepo, SessionManager2 userSession, DeviceIdProvider deviceRepository, ProgressRepository streamRepo) {
    return new SettingsViewModel(appSettings, configRepo, userSession, deviceRepository, streamRepo);
  }
}
