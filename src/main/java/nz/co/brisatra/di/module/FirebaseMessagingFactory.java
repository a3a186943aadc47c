/*
 * Yields FirebaseMessaging by passing the Application from its provider to
 * FirebaseModule.provideFirebaseMessaging. Every get() calls the module again; its output type is
 * the input that MessagingRepositoryFactory takes.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public FirebaseMessagingFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging(firebaseModule, applicationProvider.get());
  }

  public static FirebaseMessagingFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Stores the module and provider; no Firebase call happens until get().
    return new FirebaseMessagingFactory(firebaseModule, applicationProvider);
  }

  public static FirebaseMessaging provideFirebaseMessaging(FirebaseModule instance,
      Application application) {
    // A null from provideFirebaseMessaging throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessaging(application));
  }
}
