/*
 * Yields FirebaseAnalytics by handing the Application from its provider to
 * FirebaseModule.provideFirebaseAnalytics. The provider is read and the module method is called on
 * every get(), with no caching in this class.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public FirebaseAnalyticsFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(firebaseModule, applicationProvider.get());
  }

  public static FirebaseAnalyticsFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Captures the module and provider without calling either.
    return new FirebaseAnalyticsFactory(firebaseModule, applicationProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(FirebaseModule instance,
      Application application) {
    // Rejects a null from provideFirebaseAnalytics with NullPointerException, so injected
    // FirebaseAnalytics fields are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(application));
  }
}
