/*
 * Builds ScheduleViewModel2 instances from providers of a SearchRepository, an ErrorReporter and
 * an AppConfigRepository. get() delegates to provide(), which resolves the three providers per
 * call and passes them to the static newInstance, so every call constructs a new view model.
 */
package nz.co.brisatra.home.rails;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.content.SearchRepository;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * This class is a factory for the {@code ScheduleViewModel2} class.
 */
public final class ScorePresenterFactory implements Factory<ScheduleViewModel2> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  /**
   * There are no null checks, so a null provider fails only when provide() dereferences it.
   */
  public ScorePresenterFactory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public ScheduleViewModel2 get() {
    return provide();
  }

  public ScheduleViewModel2 provide() {
    // Left-to-right evaluation asks the search repository provider first; an exception from one
    // provider skips the later ones.
    return newInstance(searchRepositoryProvider.get(), errorReporterProvider.get(),
        appConfigRepositoryProvider.get());
  }

  public static ScorePresenterFactory create(Provider<SearchRepository> searchRepositoryProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new ScorePresenterFactory(searchRepositoryProvider, errorReporterProvider,
        appConfigRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code ScheduleViewModel2} class.
   */
  public static ScheduleViewModel2 newInstance(SearchRepository searchRepository,
      ErrorReporter errorReporter, AppConfigRepository appConfigRepository) {
    // The three parameter types differ, so a misordered call fails to compile.
    return new ScheduleViewModel2(searchRepository, errorReporter, appConfigRepository);
  }
}
