/*
 * Supplies a WhatsOnViewModel from a SearchRepository and a SessionPrefs. Both providers are fixed
 * at construction and read on every get, search first and then settings. newInstance passes them
 * straight to the constructor.
 */
package nz.co.brisatra.viewmodel.player;

import nz.co.brisatra.data.content.SearchRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.player.WhatsOnViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for WhatsOnViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhatsOnViewModelFactory implements Factory<WhatsOnViewModel> {
  private final Provider<SearchRepository> searchRepoProvider;

  private final Provider<SessionPrefs> appSettingsProvider;

  public WhatsOnViewModelFactory(Provider<SearchRepository> searchRepoProvider, Provider<SessionPrefs> appSettingsProvider) {
    this.searchRepoProvider = searchRepoProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public WhatsOnViewModel get() {
    // The provider order mirrors WhatsOnViewModel's constructor; each call returns a fresh view
    // model and none is reused.
    return newInstance(searchRepoProvider.get(), appSettingsProvider.get());
  }

  public static WhatsOnViewModelFactory create(Provider<SearchRepository> searchRepoProvider, Provider<SessionPrefs> appSettingsProvider) {
    return new WhatsOnViewModelFactory(searchRepoProvider, appSettingsProvider);
  }

  public static WhatsOnViewModel newInstance(SearchRepository searchRepo, SessionPrefs appSettings) {
    return new WhatsOnViewModel(searchRepo, appSettings);
  }
}
