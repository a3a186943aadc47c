package nz.co.brisatra.feature.login;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.util.LocationTracker;

/**
 * Builds SessionManager. Other factories here depend on SessionManager, so any sharing of one
 * session across them depends on the provider's scope, not on this class.
 */
public final class UserSessionFactory implements Factory<SessionManager> {
  private final Provider<SharedPreferences> preferences;

  private final Provider<LocationTracker> helper;

  private final Provider<SessionPrefs> appSettings;

  private final Provider<Gson> gson;

  public UserSessionFactory(
      Provider<SharedPreferences> preferences,
      Provider<LocationTracker> helper,
      Provider<SessionPrefs> appSettings,
      Provider<Gson> gson
  ) {
    this.preferences = preferences;
    this.helper = helper;
    this.appSettings = appSettings;
    this.gson = gson;
  }

  @Override
  public SessionManager get() {
    return createUserSession();
  }

  /**
   * All four providers are resolved on each call. Without scoping, every call creates a separate
   * session manager over the same SharedPreferences.
   */
  public SessionManager createUserSession() {
    return newInstance(
        preferences.get(),
        helper.get(),
        appSettings.get(),
        gson.get()
    );
  }

  public static UserSessionFactory create(
      Provider<SharedPreferences> preferences,
      Provider<LocationTracker> helper,
      Provider<SessionPrefs> appSettings,
      Provider<Gson> gson
  ) {
    return new UserSessionFactory(
        preferences,
        helper,
        appSettings,
        gson
    );
  }

  /**
   * The argument order must match the SessionManager constructor: preferences, location tracker,
   * session prefs, then Gson.
   */
  public static SessionManager newInstance(
      SharedPreferences preferences,
      LocationTracker helper,
      SessionPrefs appSettings,
      Gson gson
  ) {
    return new SessionManager(
        preferences,
        helper,
        appSettings,
        gson
    );
  }
}
