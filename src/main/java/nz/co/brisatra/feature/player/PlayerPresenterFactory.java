/*
 * Builds PlayerControlsViewModel instances from providers of a SearchRepository, an
 * EntitlementChecker and a PlaybackCounterStore. get() and provide() both go through the static
 * newInstance, which keeps the constructor call in one place. The stored providers are final and
 * are resolved again on every call, so each call constructs a new view model.
 */
package nz.co.brisatra.feature.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.PlaybackCounterStore;
import nz.co.brisatra.data.content.EntitlementChecker;
import nz.co.brisatra.data.content.SearchRepository;

/**
 * This class is a factory for the {@code PlayerControlsViewModel} class.
 */
public final class PlayerPresenterFactory implements Factory<PlayerControlsViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<EntitlementChecker> entitlementCheckerProvider;

  private final Provider<PlaybackCounterStore> playbackCounterStoreProvider;

  /**
   * There are no null checks, so a null provider only surfaces as a NullPointerException inside
   * provide().
   */
  public PlayerPresenterFactory(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.entitlementCheckerProvider = entitlementCheckerProvider;
    this.playbackCounterStoreProvider = playbackCounterStoreProvider;
  }

  @Override
  public PlayerControlsViewModel get() {
    return provide();
  }

  public PlayerControlsViewModel provide() {
    // Arguments are evaluated left to right, so the search repository is obtained first and the
    // counter store last. A failure in an earlier provider skips the later ones.
    return newInstance(searchRepositoryProvider.get(), entitlementCheckerProvider.get(),
        playbackCounterStoreProvider.get());
  }

  public static PlayerPresenterFactory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider) {
    return new PlayerPresenterFactory(searchRepositoryProvider, entitlementCheckerProvider,
        playbackCounterStoreProvider);
  }

  /**
   * Provides a new instance of the {@code PlayerControlsViewModel} class.
   */
  public static PlayerControlsViewModel newInstance(SearchRepository searchRepository,
      EntitlementChecker entitlementChecker, PlaybackCounterStore playbackCounterStore) {
    return new PlayerControlsViewModel(searchRepository, entitlementChecker,
        playbackCounterStore);
  }
}
