/*
 * Yields a FirebaseApp from FirebaseModule.provideFirebaseApp, given the Application and a
 * FirebaseOptions taken from their providers. Its options input has the type
 * FirebaseOptionsFactory produces, and the FirebaseApp it returns is the type
 * FirestoreRepositoryFactory consumes. Each get() reads both providers and calls the module method
 * again.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseAppFactory implements Factory<FirebaseApp> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseOptions> firebaseOptionsProvider;

  public FirebaseAppFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider,
      Provider<FirebaseOptions> firebaseOptionsProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
    this.firebaseOptionsProvider = firebaseOptionsProvider;
  }

  @Override
  public FirebaseApp get() {
    // Arguments are evaluated left to right, so the Application provider is read before the
    // FirebaseOptions provider.
    return provideFirebaseApp(firebaseModule, applicationProvider.get(), firebaseOptionsProvider.get());
  }

  public static FirebaseAppFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider,
      Provider<FirebaseOptions> firebaseOptionsProvider) {
    return new FirebaseAppFactory(firebaseModule, applicationProvider, firebaseOptionsProvider);
  }

  public static FirebaseApp provideFirebaseApp(FirebaseModule instance, Application application,
      FirebaseOptions options) {
    // A null from provideFirebaseApp throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseApp(application, options));
  }
}
