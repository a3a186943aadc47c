/*
 * Builds a LoginRepository in two steps: the constructor receives an AccountsApi, SessionManager,
 * ErrorReporter and EnvironmentConfig, and then LoginPresenterInjector writes a Gson into its
 * parser field. get goes through createPresenter, which does both steps, and create only wraps the
 * five providers.
 */
package nz.co.brisatra.feature.login;

import com.google.gson.Gson;
import com.obnedor.orbissdk.api.v2.AccountsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.view.helper.ErrorReporter;

public final class LoginPresenterFactory implements Factory<LoginRepository> {
  private final Provider<AccountsApi> api;

  private final Provider<SessionManager> session;

  /**
   * Supplies the ErrorReporter, passed third to the constructor.
   */
  private final Provider<ErrorReporter> viewPreferences;

  private final Provider<EnvironmentConfig> environment;

  /**
   * Not a constructor argument; it is used only for the field write after construction.
   */
  private final Provider<Gson> gson;

  public LoginPresenterFactory(
      Provider<AccountsApi> api,
      Provider<SessionManager> session,
      Provider<ErrorReporter> viewPreferences,
      Provider<EnvironmentConfig> environment,
      Provider<Gson> gson
  ) {

    this.api = api;
    this.session = session;
    this.viewPreferences = viewPreferences;
    this.environment = environment;
    this.gson = gson;
  }

  @Override
  public LoginRepository get() {
    return createPresenter();
  }

  public LoginRepository createPresenter() {
    LoginRepository presenter = newInstance(
        api.get(),
        session.get(),
        viewPreferences.get(),
        environment.get()
    );
    // The parser field is set only after the constructor returns, so the constructor itself cannot
    // use it.
    LoginPresenterInjector.injectGson(presenter, gson.get());
    return presenter;
  }

  public static LoginPresenterFactory create(
      Provider<AccountsApi> api,
      Provider<SessionManager> session,
      Provider<ErrorReporter> viewPreferences,
      Provider<EnvironmentConfig> environment,
      Provider<Gson> gson
  ) {
    return new LoginPresenterFactory(
        api,
        session,
        viewPreferences,
        environment,
        gson
    );
  }

  /**
   * Does not set parser; createPresenter calls injectGson afterwards, and direct callers need to
   * do the same to match it.
   */
  public static LoginRepository newInstance(
      AccountsApi api,
      SessionManager session,
      ErrorReporter viewPreferences,
      EnvironmentConfig environment
  ) {
    return new LoginRepository(
        api,
        session,
        viewPreferences,
        environment
    );
  }
}
