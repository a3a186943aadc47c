/*
 * Yields a ServiceMessageIdStore by passing the Application from its provider to
 * FirebaseModule.provideLocalStore. Each get() repeats the provider lookup and the module call, so
 * any single shared store must come from a caching wrapper.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import javax.inject.Provider;

import nz.co.brisatra.data.ServiceMessageIdStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseFactory implements Factory<ServiceMessageIdStore> {
  private final FirebaseModule firebaseModule;

  private final Provider<Application> applicationProvider;

  public DatabaseFactory(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    this.firebaseModule = firebaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ServiceMessageIdStore get() {
    return provideDatabase(firebaseModule, applicationProvider.get());
  }

  public static DatabaseFactory create(FirebaseModule firebaseModule,
      Provider<Application> applicationProvider) {
    // Stores the arguments only; no store is opened until get().
    return new DatabaseFactory(firebaseModule, applicationProvider);
  }

  public static ServiceMessageIdStore provideDatabase(FirebaseModule instance,
      Application application) {
    // A null from provideLocalStore becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalStore(application));
  }
}
