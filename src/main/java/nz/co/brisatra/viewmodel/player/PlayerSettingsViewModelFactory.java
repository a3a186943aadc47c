/*
 * Supplies a SettingsViewModel over a SessionPrefs. get reads the single provider on each call and
 * passes the value to newInstance, so the factory retains nothing besides the provider itself.
 * create builds the factory the same way as its constructor, and newInstance bypasses providers
 * entirely.
 */
package nz.co.brisatra.viewmodel.player;

import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.player.SettingsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for SettingsViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerSettingsViewModelFactory implements Factory<SettingsViewModel> {
  private final Provider<SessionPrefs> appSettingsProvider;

  public PlayerSettingsViewModelFactory(Provider<SessionPrefs> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(appSettingsProvider.get());
  }

  public static PlayerSettingsViewModelFactory create(Provider<SessionPrefs> appSettingsProvider) {
    return new PlayerSettingsViewModelFactory(appSettingsProvider);
  }

  public static SettingsViewModel newInstance(SessionPrefs appSettings) {
    return new SettingsViewModel(appSettings);
  }
}
