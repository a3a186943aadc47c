/*
 * Yields SharedPreferences by passing the Application from its provider to
 * FirebaseModule.provideSharedPreferences. Each get() calls the module again;
 * PreferenceHelperFactory and AppSettingsFactory take this type as input.
 */
package nz.co.brisatra.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(firebaseModule, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Captures the module and provider; nothing is opened until get().
    return new SharedPreferencesFactory(firebaseModule, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(FirebaseModule instance,
      Application application) {
    // A null from provideSharedPreferences throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(application));
  }
}
