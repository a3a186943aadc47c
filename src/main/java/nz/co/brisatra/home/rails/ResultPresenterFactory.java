/*
 * Builds ProgressViewModel instances from providers of app configuration, progress and section
 * list repositories. get() forwards to provide(), which resolves the three providers per call and
 * passes them to the static newInstance. Each call thus constructs a new view model, and sharing
 * of the repositories depends on the providers.
 */
package nz.co.brisatra.home.rails;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.content.SectionListRepository;

/**
 * This class is a factory for the {@code ProgressViewModel} class.
 */
public final class ResultPresenterFactory implements Factory<ProgressViewModel> {

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<SectionListRepository> sectionListRepositoryProvider;

  /**
   * Providers are stored as given, with no null check until provide() uses them.
   */
  public ResultPresenterFactory(Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<SectionListRepository> sectionListRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.sectionListRepositoryProvider = sectionListRepositoryProvider;
  }

  @Override
  public ProgressViewModel get() {
    return provide();
  }

  public ProgressViewModel provide() {
    // Providers are queried left to right, app configuration first; if a provider throws, later
    // ones are not called.
    return newInstance(appConfigRepositoryProvider.get(), progressRepositoryProvider.get(),
        sectionListRepositoryProvider.get());
  }

  public static ResultPresenterFactory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<SectionListRepository> sectionListRepositoryProvider) {
    return new ResultPresenterFactory(appConfigRepositoryProvider, progressRepositoryProvider,
        sectionListRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code ProgressViewModel} class.
   */
  public static ProgressViewModel newInstance(AppConfigRepository appConfigRepository,
      ProgressRepository progressRepository, SectionListRepository sectionListRepository) {
    // Callers holding the three repositories can use this directly and skip the providers.
    return new ProgressViewModel(appConfigRepository, progressRepository, sectionListRepository);
  }
}
