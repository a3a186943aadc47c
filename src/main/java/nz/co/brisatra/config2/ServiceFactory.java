/*
 * Builds OutageViewModel instances from one SessionPrefs provider: get() calls provide(), which
 * reads the provider once and hands the value to the static newInstance.
 */
package nz.co.brisatra.config2;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionPrefs;

public final class ServiceFactory implements Factory<OutageViewModel> {
  private final Provider<SessionPrefs> sessionPrefsProvider;

  public ServiceFactory(Provider<SessionPrefs> sessionPrefsProvider) {
    this.sessionPrefsProvider = sessionPrefsProvider;
  }

  @Override
  public OutageViewModel get() {
    return provide();
  }

  public OutageViewModel provide() {
    // A new view model is constructed on every call; only the SessionPrefs value may be shared,
    // depending on the provider.
    return newInstance(sessionPrefsProvider.get());
  }

  public static ServiceFactory create(Provider<SessionPrefs> sessionPrefsProvider) {
    return new ServiceFactory(sessionPrefsProvider);
  }

  /**
   * Provides a new instance of the {@code OutageViewModel} class.
   */
  public static OutageViewModel newInstance(SessionPrefs sessionPrefs) {
    return new OutageViewModel(sessionPrefs);
  }
}
