/*
 * Yields an EnvironmentConfig by passing the SharedPreferences from its provider to
 * FirebaseModule.provideEnvSettings. SharedPreferencesFactory produces that input type, and
 * FirestoreRepositoryFactory and UbiquityApiFactory consume this output type. Each get() reads the
 * provider and calls the module method again.
 */
package nz.co.brisatra.di.module;

import android.content.SharedPreferences;

import javax.inject.Provider;

import nz.co.brisatra.util.EnvironmentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferenceHelperFactory implements Factory<EnvironmentConfig> {
  private final FirebaseModule firebaseModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferenceHelperFactory(FirebaseModule firebaseModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.firebaseModule = firebaseModule;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public EnvironmentConfig get() {
    return providePreferenceHelper(firebaseModule, sharedPreferencesProvider.get());
  }

  public static PreferenceHelperFactory create(FirebaseModule firebaseModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Only stores its arguments; preferences are not read until get().
    return new PreferenceHelperFactory(firebaseModule, sharedPreferencesProvider);
  }

  public static EnvironmentConfig providePreferenceHelper(FirebaseModule instance,
      SharedPreferences sharedPreferences) {
    // A null from provideEnvSettings throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvSettings(sharedPreferences));
  }
}
