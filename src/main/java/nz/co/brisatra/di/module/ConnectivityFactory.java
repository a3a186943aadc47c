/*
 * Yields a NetworkConnectivityMonitor by passing the Application from its provider to
 * FirebaseModule.provideConnectivityHelper. Every get() reads the provider and calls the module
 * method again, so nothing is cached here.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import javax.inject.Provider;

import nz.co.brisatra.util.NetworkConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectivityFactory implements Factory<NetworkConnectivityMonitor> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public ConnectivityFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkConnectivityMonitor get() {
    return provideConnectivity(firebaseModule, applicationProvider.get());
  }

  public static ConnectivityFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Only stores its arguments; neither the module nor the provider is used until get().
    return new ConnectivityFactory(firebaseModule, applicationProvider);
  }

  public static NetworkConnectivityMonitor provideConnectivity(FirebaseModule instance,
      Application application) {
    // Throws NullPointerException when provideConnectivityHelper returns null, so a null monitor
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityHelper(application));
  }
}
