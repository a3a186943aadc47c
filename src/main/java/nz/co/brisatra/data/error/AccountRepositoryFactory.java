/*
 * Builds a SessionRepository from an AccountsApi, an AnalyticsTracker and a SessionManager taken
 * from providers. get delegates to createAccountRepository, which reads each provider once per
 * call and hands the values to newInstance, while create only wraps the providers.
 */
package nz.co.brisatra.data.error;

import com.obnedor.orbissdk.api.v2.AccountsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class AccountRepositoryFactory implements Factory<SessionRepository> {
  private final Provider<AccountsApi> api;

  /**
   * Despite its name, this provider supplies the AnalyticsTracker, passed as the second
   * constructor argument.
   */
  private final Provider<AnalyticsTracker> environment;

  private final Provider<SessionManager> userSession;

  public AccountRepositoryFactory(
      Provider<AccountsApi> api,
      Provider<AnalyticsTracker> environment,
      Provider<SessionManager> userSession
  ) {

    this.api = api;
    this.environment = environment;
    this.userSession = userSession;
  }

  @Override
  public SessionRepository get() {
    return createAccountRepository();
  }

  public SessionRepository createAccountRepository() {
    return newInstance(
        api.get(),
        environment.get(),
        userSession.get()
    );
  }

  public static AccountRepositoryFactory create(
      Provider<AccountsApi> api,
      Provider<AnalyticsTracker> environment,
      Provider<SessionManager> userSession
  ) {
    return new AccountRepositoryFactory(
        api,
        environment,
        userSession
    );
  }

  /**
   * Takes ready-made values, so a repository can be built without any providers; the arguments go
   * to the constructor in the same order.
   */
  public static SessionRepository newInstance(
      AccountsApi accountsApi,
      AnalyticsTracker analyticsTracker,
      SessionManager userSession
  ) {
    return new SessionRepository(
        accountsApi,
        analyticsTracker,
        userSession
    );
  }
}
