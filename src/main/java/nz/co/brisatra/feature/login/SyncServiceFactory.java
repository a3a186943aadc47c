/*
 * Builds a LoginViewModel2 from a LoginRepository, a SessionManager and an EnvironmentConfig, each
 * pulled from its provider. get goes through createSyncService to newInstance, and create only
 * wraps the providers.
 */
package nz.co.brisatra.feature.login;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.util.EnvironmentConfig;

public final class SyncServiceFactory implements Factory<LoginViewModel2> {
  /**
   * Supplies the LoginRepository passed first to the constructor.
   */
  private final Provider<LoginRepository> presenter;

  private final Provider<SessionManager> session;

  private final Provider<EnvironmentConfig> environment;

  public SyncServiceFactory(
      Provider<LoginRepository> presenter,
      Provider<SessionManager> session,
      Provider<EnvironmentConfig> environment
  ) {

    this.presenter = presenter;
    this.session = session;
    this.environment = environment;
  }

  @Override
  public LoginViewModel2 get() {
    return createSyncService();
  }

  /**
   * Each call reads all three providers afresh, so whether the view model shares a session with
   * other objects depends on their scope.
   */
  public LoginViewModel2 createSyncService() {
    return newInstance(
        presenter.get(),
        session.get(),
        environment.get()
    );
  }

  public static SyncServiceFactory create(
      Provider<LoginRepository> presenter,
      Provider<SessionManager> session,
      Provider<EnvironmentConfig> environment
  ) {
    return new SyncServiceFactory(
        presenter,
        session,
        environment
    );
  }

  /**
   * Arguments keep constructor order: repository, session, then environment.
   */
  public static LoginViewModel2 newInstance(
      LoginRepository presenter,
      SessionManager session,
      EnvironmentConfig environment
  ) {
    return new LoginViewModel2(
        presenter,
        session,
        environment
    );
  }
}
