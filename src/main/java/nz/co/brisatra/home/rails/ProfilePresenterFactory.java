/*
 * Builds ScheduleViewModel instances from five providers: entitlement checker, search repository,
 * error reporter, app configuration and session preferences. get() delegates to provide(), which
 * resolves each provider once per call and hands the values to the static newInstance, which calls
 * the ScheduleViewModel constructor. No instance is cached, so each call yields a new view model.
 */
package nz.co.brisatra.home.rails;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.content.EntitlementChecker;
import nz.co.brisatra.data.content.SearchRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * This class is a factory for the {@code ScheduleViewModel} class.
 */
public final class ProfilePresenterFactory implements Factory<ScheduleViewModel> {
  private final Provider<EntitlementChecker> entitlementCheckerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<SessionPrefs> sessionPrefsProvider;

  /**
   * There are no null checks, so a null provider surfaces as a NullPointerException the first time
   * provide() runs.
   */
  public ProfilePresenterFactory(Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<SessionPrefs> sessionPrefsProvider) {
    this.entitlementCheckerProvider = entitlementCheckerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
  }

  @Override
  public ScheduleViewModel get() {
    return provide();
  }

  public ScheduleViewModel provide() {
    // Argument evaluation is left to right, so the entitlement checker is obtained first and
    // session preferences last. A throwing provider stops the rest.
    return newInstance(entitlementCheckerProvider.get(), searchRepositoryProvider.get(),
        errorReporterProvider.get(), appConfigRepositoryProvider.get(), sessionPrefsProvider.get());
  }

  public static ProfilePresenterFactory create(
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<SessionPrefs> sessionPrefsProvider) {
    // Forwards to the constructor without resolving any provider.
    return new ProfilePresenterFactory(entitlementCheckerProvider, searchRepositoryProvider,
        errorReporterProvider, appConfigRepositoryProvider, sessionPrefsProvider);
  }

  /**
   * Provides a new instance of the {@code ScheduleViewModel} class.
   */
  public static ScheduleViewModel newInstance(EntitlementChecker entitlementChecker,
      SearchRepository searchRepository, ErrorReporter errorReporter,
      AppConfigRepository appConfigRepository, SessionPrefs sessionPrefs) {
    // All five parameter types differ, so a reordering that no longer matches the constructor is a
    // compile error.
    return new ScheduleViewModel(entitlementChecker, searchRepository, errorReporter, appConfigRepository, sessionPrefs);
  }
}
