/*
 * Builds ContentViewModel instances from nine providers. Construction through the constructor or
 * create() only stores the providers. Each get() or provide() call resolves all nine, in
 * declaration order, and passes the values to the static newInstance, which calls the
 * ContentViewModel constructor. Because nothing is cached here, repeated calls give distinct view
 * models, with sharing of the underlying dependencies left to the providers supplied.
 */
package nz.co.brisatra.home.rails;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.EntitlementsRepository;
import nz.co.brisatra.data.PlaybackCounterStore;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.content.HomeContentRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * This class is a factory for the {@code ContentViewModel} class.
 */
public final class GameDetailPresenterFactory implements Factory<ContentViewModel> {
  private final Provider<EntitlementsRepository> entitlementsRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<PlaybackCounterStore> playbackCounterStoreProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider;

  private final Provider<SessionPrefs> sessionPrefsProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<HomeContentRepository> homeContentRepositoryProvider;

  /**
   * Keep this parameter order in step with create(), provide() and newInstance. The nine types are
   * distinct, so the compiler flags a mismatch.
   */
  public GameDetailPresenterFactory(
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider,
      Provider<SessionPrefs> sessionPrefsProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<HomeContentRepository> homeContentRepositoryProvider) {
    // Stored without null checks; a null provider is reported only as a NullPointerException
    // inside provide().
    this.entitlementsRepositoryProvider = entitlementsRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.playbackCounterStoreProvider = playbackCounterStoreProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.customSpannedStringBuilderProvider = customSpannedStringBuilderProvider;
    this.sessionPrefsProvider = sessionPrefsProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.homeContentRepositoryProvider = homeContentRepositoryProvider;
  }

  /**
   * get() fulfils the Provider contract by delegating to provide(), so both behave identically.
   */
  @Override
  public ContentViewModel get() {
    return provide();
  }

  public ContentViewModel provide() {
    // Left-to-right evaluation queries the entitlements repository provider first and the home
    // content repository provider last. If any provider throws, the remaining ones are skipped and
    // no view model is constructed.
    return newInstance(entitlementsRepositoryProvider.get(), analyticsTrackerProvider.get(),
        progressRepositoryProvider.get(), playbackCounterStoreProvider.get(),
        errorReporterProvider.get(), customSpannedStringBuilderProvider.get(),
        sessionPrefsProvider.get(), appConfigRepositoryProvider.get(),
        homeContentRepositoryProvider.get());
  }

  /**
   * Only forwards to the constructor, resolving no provider and performing no checks.
   */
  public static GameDetailPresenterFactory create(
      Provider<EntitlementsRepository> entitlementsRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<PlaybackCounterStore> playbackCounterStoreProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider,
      Provider<SessionPrefs> sessionPrefsProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<HomeContentRepository> homeContentRepositoryProvider) {
    return new GameDetailPresenterFactory(entitlementsRepositoryProvider, analyticsTrackerProvider,
        progressRepositoryProvider, playbackCounterStoreProvider, errorReporterProvider,
        customSpannedStringBuilderProvider, sessionPrefsProvider, appConfigRepositoryProvider,
        homeContentRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code ContentViewModel} class.
   */
  public static ContentViewModel newInstance(EntitlementsRepository entitlementsRepository,
      AnalyticsTracker analyticsTracker, ProgressRepository progressRepository,
      PlaybackCounterStore playbackCounterStore, ErrorReporter errorReporter,
      CustomSpannedStringBuilder customSpannedStringBuilder, SessionPrefs sessionPrefs,
      AppConfigRepository appConfigRepository, HomeContentRepository homeContentRepository) {
    // newInstance passes its arguments straight to the constructor, so callers can supply
    // ready-made dependencies without any providers.
    return new ContentViewModel(entitlementsRepository, analyticsTracker, progressRepository,
        playbackCounterStore, errorReporter, customSpannedStringBuilder, sessionPrefs,
        appConfigRepository, homeContentRepository);
  }
}
