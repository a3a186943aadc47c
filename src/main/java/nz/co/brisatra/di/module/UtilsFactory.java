/*
 * Yields a LocationTracker by passing the Application from its provider to
 * FirebaseModule.provideNetworkHelper. Each get() reads the provider and calls that module method
 * again, so nothing is cached in this class.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import javax.inject.Provider;

import nz.co.brisatra.util.LocationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UtilsFactory implements Factory<LocationTracker> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public UtilsFactory(FirebaseModule firebaseModule, Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationTracker get() {
    return provideUtils(firebaseModule, applicationProvider.get());
  }

  public static UtilsFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Only stores its arguments for later get() calls.
    return new UtilsFactory(firebaseModule, applicationProvider);
  }

  public static LocationTracker provideUtils(FirebaseModule instance, Application application) {
    // A null from provideNetworkHelper throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkHelper(application));
  }
}
