/*
 * Yields a CustomSpannedStringBuilder by passing the Application from its provider to
 * FirebaseModule.provideViewModelFactory. Each get() reads the provider and calls that module
 * method again, so nothing is cached here.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import javax.inject.Provider;

import nz.co.brisatra.util.arch.CustomSpannedStringBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LifecycleHelperFactory implements Factory<CustomSpannedStringBuilder> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public LifecycleHelperFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CustomSpannedStringBuilder get() {
    return provideLifecycleHelper(firebaseModule, applicationProvider.get());
  }

  public static LifecycleHelperFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Only stores its arguments for later get() calls.
    return new LifecycleHelperFactory(firebaseModule, applicationProvider);
  }

  public static CustomSpannedStringBuilder provideLifecycleHelper(FirebaseModule instance,
      Application application) {
    // A null from provideViewModelFactory throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(application));
  }
}
