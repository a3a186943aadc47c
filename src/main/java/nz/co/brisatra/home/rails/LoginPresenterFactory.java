/*
 * Builds SettingsViewModel instances from providers of an EnvironmentConfig, SessionPrefs, a
 * NetworkConnectivityMonitor and a SessionManager. provide() resolves the four providers and
 * passes the values to the static newInstance, which forwards them to the SettingsViewModel
 * constructor. create() and the constructor only store providers, so no dependency is resolved
 * until a view model is requested.
 */
package nz.co.brisatra.home.rails;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.util.NetworkConnectivityMonitor;

/**
 * This class is a factory for the {@code SettingsViewModel} class.
 */
public final class LoginPresenterFactory implements Factory<SettingsViewModel> {

  /**
   * Four providers matching the SettingsViewModel constructor order.
   */
  private final Provider<EnvironmentConfig> environmentConfigProvider;

  private final Provider<SessionPrefs> sessionPrefsProvider;

  private final Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The providers are stored without null checks, so a null one fails only when provide() runs.
   */
  public LoginPresenterFactory(Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<SessionPrefs> sessionPrefsProvider,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.environmentConfigProvider = environmentConfigProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.networkConnectivityMonitorProvider = networkConnectivityMonitorProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Every call creates a new SettingsViewModel.
    return provide();
  }

  public SettingsViewModel provide() {
    // Providers are queried left to right, environment config first; an exception from one
    // prevents the later calls.
    return newInstance(environmentConfigProvider.get(), sessionPrefsProvider.get(),
        networkConnectivityMonitorProvider.get(), sessionManagerProvider.get());
  }

  public static LoginPresenterFactory create(Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<SessionPrefs> sessionPrefsProvider,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Static alternative to the constructor with identical arguments and no extra logic.
    return new LoginPresenterFactory(environmentConfigProvider, sessionPrefsProvider,
        networkConnectivityMonitorProvider, sessionManagerProvider);
  }

  /**
   * Provides a new instance of the {@code SettingsViewModel} class.
   */
  public static SettingsViewModel newInstance(EnvironmentConfig environmentConfig,
      SessionPrefs sessionPrefs, NetworkConnectivityMonitor networkConnectivityMonitor,
      SessionManager sessionManager) {
    // The four parameter types differ, so passing them in the wrong order fails to compile.
    return new SettingsViewModel(environmentConfig, sessionPrefs, networkConnectivityMonitor,
        sessionManager);
  }
}
