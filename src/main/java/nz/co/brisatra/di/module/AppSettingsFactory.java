/*
 * Supplies an AppReviewManager by calling FirebaseModule.provideAppState with the Application,
 * SharedPreferences and SessionPrefs taken from their providers. create() and the constructor only
 * store the module and providers, and nothing is built until get(). Each get() resolves all three
 * providers again and calls the module method anew, so this class caches nothing; sharing one
 * instance needs a caching wrapper such as DoubleCheck.
 */
package nz.co.brisatra.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.util.AppReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppSettingsFactory implements Factory<AppReviewManager> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SessionPrefs> sessionPrefsProvider;

  public AppSettingsFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SessionPrefs> sessionPrefsProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
  }

  @Override
  public AppReviewManager get() {
    // Java evaluates the arguments left to right, so the providers are read in this order:
    // Application, then SharedPreferences, then SessionPrefs.
    return provideAppSettings(firebaseModule, applicationProvider.get(), sharedPreferencesProvider.get(), sessionPrefsProvider.get());
  }

  public static AppSettingsFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SessionPrefs> sessionPrefsProvider) {
    return new AppSettingsFactory(firebaseModule, applicationProvider, sharedPreferencesProvider, sessionPrefsProvider);
  }

  public static AppReviewManager provideAppSettings(FirebaseModule instance,
      Application application, SharedPreferences preferences, SessionPrefs sessionPrefs) {
    // A null from provideAppState throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAppState(application, preferences, sessionPrefs));
  }
}
