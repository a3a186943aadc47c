/*
 * Yields FirebaseOptions by passing the Application from its provider to
 * FirebaseModule.provideFirebaseOptions, with no caching between get() calls. FirebaseAppFactory
 * takes this type as its options input.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import com.google.firebase.FirebaseOptions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseOptionsFactory implements Factory<FirebaseOptions> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public FirebaseOptionsFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseOptions get() {
    return provideFirebaseOptions(firebaseModule, applicationProvider.get());
  }

  public static FirebaseOptionsFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Only captures the arguments for later get() calls.
    return new FirebaseOptionsFactory(firebaseModule, applicationProvider);
  }

  public static FirebaseOptions provideFirebaseOptions(FirebaseModule instance,
      Application application) {
    // A null from provideFirebaseOptions throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseOptions(application));
  }
}
