/*
 * Builds a RailRepository for Dagger's Factory contract by pulling an AppConfigRepository,
 * AppExecutors and AppConfigApi from their providers and passing them to the constructor. The
 * static create wraps the three providers, and get routes through createSession to newInstance,
 * the only place the constructor is called.
 */
package nz.co.brisatra.data.content;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.api.AppConfigApi;
import nz.co.brisatra.util.arch.AppExecutors;

public final class RepositoryFactory implements Factory<RailRepository> {
  private final Provider<AppConfigRepository> store;

  private final Provider<AppExecutors> arch;

  private final Provider<AppConfigApi> settings;

  public RepositoryFactory(
      Provider<AppConfigRepository> store,
      Provider<AppExecutors> arch,
      Provider<AppConfigApi> settings
  ) {
    this.store = store;
    this.arch = arch;
    this.settings = settings;
  }

  @Override
  public RailRepository get() {
    // Each call asks every provider again, so whether callers share one repository depends on the
    // providers' scope, not on this class.
    return createSession();
  }

  public RailRepository createSession() {
    return newInstance(
        store.get(),
        arch.get(),
        settings.get()
    );
  }

  public static RepositoryFactory create(
      Provider<AppConfigRepository> store,
      Provider<AppExecutors> arch,
      Provider<AppConfigApi> settings
  ) {
    return new RepositoryFactory(
        store,
        arch,
        settings
    );
  }

  public static RailRepository newInstance(
      AppConfigRepository store,
      AppExecutors arch,
      AppConfigApi appConfigApi
  ) {
    return new RailRepository(
        store,
        arch,
        appConfigApi
    );
  }
}
