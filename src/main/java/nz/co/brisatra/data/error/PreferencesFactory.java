/*
 * Builds a SessionPrefs around a SharedPreferences taken from its provider; get goes through
 * createAppSettings to newInstance, and create only wraps the provider.
 */
package nz.co.brisatra.data.error;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<SessionPrefs> {
  private final Provider<SharedPreferences> preferences;

  public PreferencesFactory(Provider<SharedPreferences> preferences) {

    this.preferences = preferences;
  }

  @Override
  public SessionPrefs get() {
    return createAppSettings();
  }

  /**
   * A new SessionPrefs is built on every call, so sharing one depends on the provider's scope.
   */
  public SessionPrefs createAppSettings() {
    return newInstance(
        preferences.get()
    );
  }

  public static PreferencesFactory create(Provider<SharedPreferences> preferences) {
    return new PreferencesFactory(
        preferences
    );
  }

  public static SessionPrefs newInstance(SharedPreferences sharedPreferences) {
    return new SessionPrefs(
        sharedPreferences
    );
  }
}
