/*
 * Builds a CategoryViewModel from a SessionPrefs and an AppConfigRepository. get asks both
 * providers on each call, in that order, and passes the results to newInstance. Every call
 * therefore yields a new view model, while the repositories are whatever the providers hand out.
 * create wraps the constructor, and newInstance lets a caller that already holds both dependencies
 * skip the providers.
 */
package nz.co.brisatra.viewmodel.detail;

import nz.co.brisatra.config.model.CategoryViewModel;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.error.SessionPrefs;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for CategoryViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryViewModelFactory implements Factory<CategoryViewModel> {
  private final Provider<SessionPrefs> appSettingsProvider;

  private final Provider<AppConfigRepository> configRepositoryProvider;

  public CategoryViewModelFactory(Provider<SessionPrefs> appSettingsProvider, Provider<AppConfigRepository> configRepositoryProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public CategoryViewModel get() {
    // The argument order must match CategoryViewModel's constructor: settings first, repository
    // second.
    return newInstance(appSettingsProvider.get(), configRepositoryProvider.get());
  }

  public static CategoryViewModelFactory create(Provider<SessionPrefs> appSettingsProvider, Provider<AppConfigRepository> configRepositoryProvider) {
    return new CategoryViewModelFactory(appSettingsProvider, configRepositoryProvider);
  }

  public static CategoryViewModel newInstance(SessionPrefs appSettings, AppConfigRepository configRepository) {
    return new CategoryViewModel(appSettings, configRepository);
  }
}
