/*
 * Yields a TokenFetcher by passing the FirebaseMessaging from its provider to
 * FirebaseModule.provideMessagingService. Its input has the type FirebaseMessagingFactory
 * produces. Each get() reads the provider and calls the module method again, with no caching here.
 */
package nz.co.brisatra.di.module;

import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Provider;

import nz.co.brisatra.messaging.TokenFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingRepositoryFactory implements Factory<TokenFetcher> {
  private final FirebaseModule firebaseModule;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  public MessagingRepositoryFactory(FirebaseModule firebaseModule,
      Provider<FirebaseMessaging> firebaseMessagingProvider) {
    this.firebaseModule = firebaseModule;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
  }

  @Override
  public TokenFetcher get() {
    return provideMessagingRepository(firebaseModule, firebaseMessagingProvider.get());
  }

  public static MessagingRepositoryFactory create(FirebaseModule firebaseModule,
      Provider<FirebaseMessaging> firebaseMessagingProvider) {
    // Stores the module and provider; FirebaseMessaging is not requested until get().
    return new MessagingRepositoryFactory(firebaseModule, firebaseMessagingProvider);
  }

  public static TokenFetcher provideMessagingRepository(FirebaseModule instance,
      FirebaseMessaging firebaseMessaging) {
    // A null from provideMessagingService throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagingService(firebaseMessaging));
  }
}
