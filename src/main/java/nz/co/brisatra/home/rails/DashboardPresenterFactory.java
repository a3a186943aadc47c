/*
 * Builds ContentRailsViewModel instances from ten providers. The constructor and create() only
 * store the provider references. Resolution is deferred until get() or provide(), which asks every
 * provider for one value and passes them in a fixed order to the static newInstance, which calls
 * the ContentRailsViewModel constructor. Nothing is cached, so each call constructs a new view
 * model, and whether the dependencies behind it are shared is up to the providers. newInstance may
 * also be used directly with prebuilt dependencies.
 */
package nz.co.brisatra.home.rails;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.EntitlementsRepository;
import nz.co.brisatra.data.PlaybackCounterStore;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.content.EntitlementChecker;
import nz.co.brisatra.data.content.PageRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * This class is a factory for the {@code ContentRailsViewModel} class.
 */
public final class DashboardPresenterFactory implements Factory<ContentRailsViewModel> {

  private final Provider<EntitlementsRepository> entitlementsRepositoryProvider;

  private final Provider<EntitlementChecker> entitlementCheckerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<PlaybackCounterStore> playbackCounterStoreProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider;

  private final Provider<PageRepository> pageRepositoryProvider;

  private final Provider<SessionPrefs> sessionPrefsProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  /**
   * Parameter order must match create() and newInstance. The ten types are all different, so a
   * mismatched position fails to compile instead of passing the wrong dependency.
   */
  public DashboardPresenterFactory(
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider,
      Provider<PageRepository> pageRepositoryProvider, Provider<SessionPrefs> sessionPrefsProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    // No null checks are made here; a null provider is only detected when provide() calls get() on
    // it.
    this.entitlementsRepositoryProvider = entitlementsRepositoryProvider;
    this.entitlementCheckerProvider = entitlementCheckerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.playbackCounterStoreProvider = playbackCounterStoreProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.customSpannedStringBuilderProvider = customSpannedStringBuilderProvider;
    this.pageRepositoryProvider = pageRepositoryProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  /**
   * get() fulfils the Provider contract by delegating to provide(), so both behave identically.
   */
  @Override
  public ContentRailsViewModel get() {
    return provide();
  }

  public ContentRailsViewModel provide() {
    // Arguments are evaluated left to right, so the entitlements repository provider is queried
    // first and the app configuration provider last. An exception from any provider leaves the
    // later ones uncalled and no view model is built.
    return newInstance(entitlementsRepositoryProvider.get(), entitlementCheckerProvider.get(),
        analyticsTrackerProvider.get(), progressRepositoryProvider.get(),
        playbackCounterStoreProvider.get(), errorReporterProvider.get(),
        customSpannedStringBuilderProvider.get(), pageRepositoryProvider.get(),
        sessionPrefsProvider.get(), appConfigRepositoryProvider.get());
  }

  /**
   * Static counterpart to the constructor; it forwards the ten providers unchanged and resolves
   * none of them.
   */
  public static DashboardPresenterFactory create(
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<EntitlementChecker> entitlementCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider,
      Provider<PageRepository> pageRepositoryProvider, Provider<SessionPrefs> sessionPrefsProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new DashboardPresenterFactory(entitlementsRepositoryProvider,
        entitlementCheckerProvider, analyticsTrackerProvider, progressRepositoryProvider,
        playbackCounterStoreProvider, errorReporterProvider, customSpannedStringBuilderProvider,
        pageRepositoryProvider, sessionPrefsProvider, appConfigRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code ContentRailsViewModel} class.
   */
  public static ContentRailsViewModel newInstance(
      EntitlementsRepository entitlementsRepository, EntitlementChecker entitlementChecker,
      AnalyticsTracker analyticsTracker, ProgressRepository progressRepository,
      PlaybackCounterStore playbackCounterStore, ErrorReporter errorReporter,
      CustomSpannedStringBuilder customSpannedStringBuilder, PageRepository pageRepository,
      SessionPrefs sessionPrefs, AppConfigRepository appConfigRepository) {
    // Argument order here mirrors the ContentRailsViewModel constructor; the parameters are passed
    // through as received, with no defaults substituted for null values.
    return new ContentRailsViewModel(entitlementsRepository, entitlementChecker, analyticsTracker,
        progressRepository, playbackCounterStore, errorReporter, customSpannedStringBuilder,
        pageRepository, sessionPrefs, appConfigRepository);
  }
}
