/*
 * Yields a FirestoreStatusMonitor by passing a FirebaseApp, SessionPrefs and EnvironmentConfig
 * from their providers to FirebaseModule.provideFirestoreClient. Its FirebaseApp input is the type
 * FirebaseAppFactory builds from Application and FirebaseOptions, and its EnvironmentConfig input
 * is the type PreferenceHelperFactory builds from SharedPreferences. Each get() reads all three
 * providers and calls the module method again, so nothing is cached here.
 */
package nz.co.brisatra.di.module;

import com.google.firebase.FirebaseApp;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.firestore.FirestoreStatusMonitor;
import nz.co.brisatra.util.EnvironmentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirestoreRepositoryFactory implements Factory<FirestoreStatusMonitor> {
  private final FirebaseModule firebaseModule;

  private final Provider<FirebaseApp> firebaseAppProvider;

  private final Provider<SessionPrefs> sessionPrefsProvider;

  private final Provider<EnvironmentConfig> environmentConfigProvider;

  public FirestoreRepositoryFactory(FirebaseModule firebaseModule,
      Provider<FirebaseApp> firebaseAppProvider, Provider<SessionPrefs> sessionPrefsProvider,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    this.firebaseModule = firebaseModule;
    this.firebaseAppProvider = firebaseAppProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.environmentConfigProvider = environmentConfigProvider;
  }

  @Override
  public FirestoreStatusMonitor get() {
    // Arguments are evaluated left to right, so FirebaseApp is resolved first, then SessionPrefs,
    // then EnvironmentConfig; a failure in an earlier provider stops the later ones from being
    // read.
    return provideFirestoreRepository(firebaseModule, firebaseAppProvider.get(), sessionPrefsProvider.get(), environmentConfigProvider.get());
  }

  public static FirestoreRepositoryFactory create(FirebaseModule firebaseModule,
      Provider<FirebaseApp> firebaseAppProvider, Provider<SessionPrefs> sessionPrefsProvider,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    // Stores the four arguments; no provider is read until get().
    return new FirestoreRepositoryFactory(firebaseModule, firebaseAppProvider, sessionPrefsProvider, environmentConfigProvider);
  }

  public static FirestoreStatusMonitor provideFirestoreRepository(FirebaseModule instance,
      FirebaseApp firebaseApp, SessionPrefs sessionPrefs, EnvironmentConfig environmentConfig) {
    // A null from provideFirestoreClient throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFirestoreClient(firebaseApp, sessionPrefs, environmentConfig));
  }
}
