/*
 * Builds SearchViewModel instances from four providers: search repository, entitlement checker,
 * playback counter store and app configuration. get() delegates to provide(), which resolves each
 * provider once per call and hands the values to the static newInstance, which calls the
 * SearchViewModel constructor. Nothing is cached, so repeated calls give distinct view models.
 */
package nz.co.brisatra.feature.search;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.PlaybackCounterStore;
import nz.co.brisatra.data.content.EntitlementChecker;
import nz.co.brisatra.data.content.SearchRepository;

/**
 * This class is a factory for the {@code SearchViewModel} class.
 */
public final class SearchPresenterFactory implements Factory<SearchViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<EntitlementChecker> entitlementCheckerProvider;

  private final Provider<PlaybackCounterStore> playbackCounterStoreProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  /**
   * Providers are kept as given; a null one only fails, with a NullPointerException, the first
   * time provide() runs.
   */
  public SearchPresenterFactory(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.entitlementCheckerProvider = entitlementCheckerProvider;
    this.playbackCounterStoreProvider = playbackCounterStoreProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    return provide();
  }

  public SearchViewModel provide() {
    // Left-to-right argument evaluation fixes the order in which providers are asked. An exception
    // from one stops the remaining calls.
    return newInstance(searchRepositoryProvider.get(), entitlementCheckerProvider.get(),
        playbackCounterStoreProvider.get(), appConfigRepositoryProvider.get());
  }

  public static SearchPresenterFactory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new SearchPresenterFactory(searchRepositoryProvider, entitlementCheckerProvider,
        playbackCounterStoreProvider, appConfigRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code SearchViewModel} class.
   */
  public static SearchViewModel newInstance(SearchRepository searchRepository,
      EntitlementChecker entitlementChecker, PlaybackCounterStore playbackCounterStore,
      AppConfigRepository appConfigRepository) {
    // The four parameter types are distinct, so the compiler rejects any reordering that no longer
    // matches the constructor.
    return new SearchViewModel(searchRepository, entitlementChecker, playbackCounterStore,
        appConfigRepository);
  }
}
