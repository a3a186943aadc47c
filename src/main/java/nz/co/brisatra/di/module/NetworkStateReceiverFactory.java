/*
 * Yields a NetworkStateReceiver by passing a NetworkConnectivityMonitor from its provider to
 * FirebaseModule.provideNetworkStateReceiver. That monitor has the type ConnectivityFactory builds
 * from the Application. Every get() reads the provider and calls the module method again, so
 * whether receivers share a monitor depends on how the monitor provider is scoped.
 */
package nz.co.brisatra.di.module;

import javax.inject.Provider;

import nz.co.brisatra.util.NetworkConnectivityMonitor;
import nz.co.brisatra.util.NetworkStateReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkStateReceiverFactory implements Factory<NetworkStateReceiver> {
  private final FirebaseModule firebaseModule;

  private final Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider;

  public NetworkStateReceiverFactory(FirebaseModule firebaseModule,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider) {
    this.firebaseModule = firebaseModule;
    this.networkConnectivityMonitorProvider = networkConnectivityMonitorProvider;
  }

  @Override
  public NetworkStateReceiver get() {
    return provideNetworkStateReceiver(firebaseModule, networkConnectivityMonitorProvider.get());
  }

  public static NetworkStateReceiverFactory create(FirebaseModule firebaseModule,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider) {
    // Captures the module and provider without resolving the monitor.
    return new NetworkStateReceiverFactory(firebaseModule, networkConnectivityMonitorProvider);
  }

  public static NetworkStateReceiver provideNetworkStateReceiver(FirebaseModule instance,
      NetworkConnectivityMonitor helper) {
    // A null from provideNetworkStateReceiver throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStateReceiver(helper));
  }
}
