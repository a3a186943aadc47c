/*
 * Builds ServiceMessageManager instances from providers of a FirestoreStatusMonitor, a
 * ServiceMessageIdStore and a SessionManager. get() forwards to provide(), which resolves all
 * three providers per call and passes them to the static newInstance. Each call therefore
 * constructs a new manager, and any sharing of the monitor, store or session manager comes from
 * the providers, not from this class.
 */
package nz.co.brisatra.firestore;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.ServiceMessageIdStore;
import nz.co.brisatra.feature.login.SessionManager;

public final class FirestoreRepositoryFactory implements Factory<ServiceMessageManager> {
  private final Provider<FirestoreStatusMonitor> firestoreStatusMonitorProvider;

  private final Provider<ServiceMessageIdStore> serviceMessageIdStoreProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public FirestoreRepositoryFactory(Provider<FirestoreStatusMonitor> firestoreStatusMonitorProvider,
      Provider<ServiceMessageIdStore> serviceMessageIdStoreProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.firestoreStatusMonitorProvider = firestoreStatusMonitorProvider;
    this.serviceMessageIdStoreProvider = serviceMessageIdStoreProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ServiceMessageManager get() {
    return provide();
  }

  public ServiceMessageManager provide() {
    // Providers are queried in argument order, monitor first; if one throws, the later providers
    // are not called.
    return newInstance(firestoreStatusMonitorProvider.get(), serviceMessageIdStoreProvider.get(),
        sessionManagerProvider.get());
  }

  public static FirestoreRepositoryFactory create(
      Provider<FirestoreStatusMonitor> firestoreStatusMonitorProvider,
      Provider<ServiceMessageIdStore> serviceMessageIdStoreProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Only forwards to the constructor; no provider is resolved at creation time.
    return new FirestoreRepositoryFactory(firestoreStatusMonitorProvider,
        serviceMessageIdStoreProvider, sessionManagerProvider);
  }

  /**
   * Provides a new instance of the {@code ServiceMessageManager} class.
   */
  public static ServiceMessageManager newInstance(FirestoreStatusMonitor firestoreStatusMonitor,
      ServiceMessageIdStore serviceMessageIdStore, SessionManager sessionManager) {
    return new ServiceMessageManager(firestoreStatusMonitor, serviceMessageIdStore, sessionManager);
  }
}
