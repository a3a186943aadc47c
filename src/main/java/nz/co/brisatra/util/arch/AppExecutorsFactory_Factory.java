/*
 * Hands AppExecutors to the dependency graph: get and the static newInstance both call its
 * no-argument constructor, and create returns a new factory.
 */
package nz.co.brisatra.util.arch;


import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for AppExecutors, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppExecutorsFactory_Factory implements Factory<AppExecutors> {
  public AppExecutorsFactory_Factory() {
  }

  @Override
  public AppExecutors get() {
    // No instance is kept, so every get returns a different AppExecutors.
    return newInstance();
  }

  public static AppExecutorsFactory_Factory create() {
    return new AppExecutorsFactory_Factory();
  }

  public static AppExecutors newInstance() {
    return new AppExecutors();
  }
}
