/*
 * Builds PlayerViewModel instances from twelve providers. The constructor and create() only store
 * the providers, and no dependency is resolved until get() or provide() runs. provide() then asks
 * each provider for one value, in declaration order, and passes all twelve to the static
 * newInstance, which forwards them to the PlayerViewModel constructor in the same order. Every
 * call therefore constructs a new view model, while whether its dependencies are shared across
 * calls is decided by the providers passed in.
 */
package nz.co.brisatra.feature.player;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.AssetRepository;
import nz.co.brisatra.data.EntitlementsRepository;
import nz.co.brisatra.data.PackageAssetChecker;
import nz.co.brisatra.data.PlaybackCounterStore;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.content.EntitlementChecker;
import nz.co.brisatra.data.content.EntityRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.AppReviewManager;

/**
 * This class is a factory for the {@code PlayerViewModel} class.
 */
public final class PlayerScreenFactory implements Factory<PlayerViewModel> {
  private final Provider<EntityRepository> entityRepositoryProvider;

  private final Provider<AssetRepository> assetRepositoryProvider;

  private final Provider<EntitlementsRepository> entitlementsRepositoryProvider;

  private final Provider<EntitlementChecker> entitlementCheckerProvider;

  private final Provider<SessionPrefs> sessionPrefsProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<PlaybackCounterStore> playbackCounterStoreProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<PackageAssetChecker> packageAssetCheckerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppReviewManager> appReviewManagerProvider;

  /**
   * Parameter order here, in create() and in newInstance must stay the same. Since each of the
   * twelve types differs, a misplaced argument is a compile error rather than a silent swap.
   */
  public PlayerScreenFactory(
      Provider<EntityRepository> entityRepositoryProvider,
      Provider<AssetRepository> assetRepositoryProvider,
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<SessionPrefs> sessionPrefsProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<PackageAssetChecker> packageAssetCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppReviewManager> appReviewManagerProvider) {
    // The assignments perform no null checks, so a missing provider is only reported when
    // provide() dereferences it.
    this.entityRepositoryProvider = entityRepositoryProvider;
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.entitlementsRepositoryProvider = entitlementsRepositoryProvider;
    this.entitlementCheckerProvider = entitlementCheckerProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.playbackCounterStoreProvider = playbackCounterStoreProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.packageAssetCheckerProvider = packageAssetCheckerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appReviewManagerProvider = appReviewManagerProvider;
  }

  @Override
  public PlayerViewModel get() {
    return provide();
  }

  public PlayerViewModel provide() {
    // Java evaluates these calls left to right: the entity repository provider is queried first
    // and the app review manager provider last. If any provider throws, the later ones are never
    // called and no view model is created, so providers with side effects observe this fixed
    // order.
    return newInstance(entityRepositoryProvider.get(), assetRepositoryProvider.get(),
        entitlementsRepositoryProvider.get(), entitlementCheckerProvider.get(),
        sessionPrefsProvider.get(), progressRepositoryProvider.get(),
        playbackCounterStoreProvider.get(), appConfigRepositoryProvider.get(),
        packageAssetCheckerProvider.get(), analyticsTrackerProvider.get(),
        sessionManagerProvider.get(), appReviewManagerProvider.get());
  }

  /**
   * Static counterpart to the constructor that forwards its twelve arguments unchanged; it neither
   * caches the factory nor validates the providers.
   */
  public static PlayerScreenFactory create(
      Provider<EntityRepository> entityRepositoryProvider,
      Provider<AssetRepository> assetRepositoryProvider,
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<SessionPrefs> sessionPrefsProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<PackageAssetChecker> packageAssetCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AppReviewManager> appReviewManagerProvider) {
    return new PlayerScreenFactory(entityRepositoryProvider, assetRepositoryProvider,
        entitlementsRepositoryProvider, entitlementCheckerProvider, sessionPrefsProvider,
        progressRepositoryProvider, playbackCounterStoreProvider, appConfigRepositoryProvider,
        packageAssetCheckerProvider, analyticsTrackerProvider, sessionManagerProvider,
        appReviewManagerProvider);
  }

  /**
   * Provides a new instance of the {@code PlayerViewModel} class.
   */
  public static PlayerViewModel newInstance(EntityRepository entityRepository,
      AssetRepository assetRepository, EntitlementsRepository entitlementsRepository,
      EntitlementChecker entitlementChecker, SessionPrefs sessionPrefs,
      ProgressRepository progressRepository, PlaybackCounterStore playbackCounterStore,
      AppConfigRepository appConfigRepository, PackageAssetChecker packageAssetChecker,
      AnalyticsTracker analyticsTracker, SessionManager sessionManager,
      AppReviewManager appReviewManager) {
    // newInstance can be called directly with already-built dependencies, which bypasses the
    // providers entirely. The only work it does is the constructor call.
    return new PlayerViewModel(entityRepository, assetRepository, entitlementsRepository,
        entitlementChecker, sessionPrefs, progressRepository, playbackCounterStore,
        appConfigRepository, packageAssetChecker, analyticsTracker, sessionManager,
        appReviewManager);
  }
}
