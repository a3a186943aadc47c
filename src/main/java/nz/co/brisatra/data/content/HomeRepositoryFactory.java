/*
 * Builds HomeContentRepository objects from eleven providers: AppConfigRepository,
 * EntitlementsRepository, two PageRepository providers, BannerRepository, SearchRepository,
 * ScheduleRepository, EntitlementChecker, SessionPrefs, ErrorReporter and AnalyticsTracker. get()
 * calls provide(), which reads every provider once and passes the values through newInstance into
 * the repository constructor, so each get() makes a new repository. Several of these dependency
 * types are ones that other factories in this package build.
 */
package nz.co.brisatra.data.content;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.EntitlementsRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.view.helper.ErrorReporter;

public final class HomeRepositoryFactory implements Factory<HomeContentRepository> {
  private final Provider<AppConfigRepository> repositoryProvider;

  private final Provider<EntitlementsRepository> helperProvider;

  /**
   * First of two PageRepository providers; it goes third into the constructor, while
   * pagesSourceProvider goes eighth.
   */
  private final Provider<PageRepository> pagesProvider;

  /**
   * Supplies the BannerRepository, passed fourth as channel.
   */
  private final Provider<BannerRepository> channelProvider;

  /**
   * Supplies the SearchRepository, passed fifth as stream.
   */
  private final Provider<SearchRepository> streamProvider;

  /**
   * Supplies the ScheduleRepository, passed sixth as section.
   */
  private final Provider<ScheduleRepository> sectionProvider;

  private final Provider<EntitlementChecker> entitlementsProvider;

  /**
   * Second PageRepository provider. Because it shares a type with pagesProvider, swapping the two
   * anywhere in this class would still compile but would send each value to the other's
   * constructor slot.
   */
  private final Provider<PageRepository> pagesSourceProvider;

  /**
   * Supplies the SessionPrefs, passed ninth as cache.
   */
  private final Provider<SessionPrefs> cacheProvider;

  private final Provider<ErrorReporter> viewMapperProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  public HomeRepositoryFactory(Provider<AppConfigRepository> repositoryProvider,
      Provider<EntitlementsRepository> helperProvider, Provider<PageRepository> pagesProvider,
      Provider<BannerRepository> channelProvider, Provider<SearchRepository> streamProvider,
      Provider<ScheduleRepository> sectionProvider,
      Provider<EntitlementChecker> entitlementsProvider,
      Provider<PageRepository> pagesSourceProvider, Provider<SessionPrefs> cacheProvider,
      Provider<ErrorReporter> viewMapperProvider, Provider<AnalyticsTracker> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.pagesProvider = pagesProvider;
    this.channelProvider = channelProvider;
    this.streamProvider = streamProvider;
    this.sectionProvider = sectionProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.pagesSourceProvider = pagesSourceProvider;
    this.cacheProvider = cacheProvider;
    this.viewMapperProvider = viewMapperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HomeContentRepository get() {
    return provide();
  }

  public static HomeRepositoryFactory create(Provider<AppConfigRepository> repositoryProvider,
      Provider<EntitlementsRepository> helperProvider, Provider<PageRepository> pagesProvider,
      Provider<BannerRepository> channelProvider, Provider<SearchRepository> streamProvider,
      Provider<ScheduleRepository> sectionProvider,
      Provider<EntitlementChecker> entitlementsProvider,
      Provider<PageRepository> pagesSourceProvider, Provider<SessionPrefs> cacheProvider,
      Provider<ErrorReporter> viewMapperProvider, Provider<AnalyticsTracker> dispatcherProvider) {
    return new HomeRepositoryFactory(repositoryProvider, helperProvider, pagesProvider, channelProvider, streamProvider, sectionProvider, entitlementsProvider, pagesSourceProvider, cacheProvider, viewMapperProvider, dispatcherProvider);
  }

  public static HomeContentRepository newInstance(AppConfigRepository repository,
          EntitlementsRepository helper, PageRepository pages, BannerRepository channel,
          SearchRepository stream, ScheduleRepository section,
          EntitlementChecker entitlements, PageRepository pagesSource,
          SessionPrefs cache, ErrorReporter viewMapper, AnalyticsTracker dispatcher) {
    return new HomeContentRepository(repository, helper, pages, channel, stream, section, entitlements, pagesSource, cache, viewMapper, dispatcher);
  }

  /**
   * Evaluates the eleven get() calls left to right. The two PageRepository providers are queried
   * separately, so whether pages and pagesSource are the same object depends on how those
   * providers are bound.
   */
  public HomeContentRepository provide() {
    return newInstance(repositoryProvider.get(), helperProvider.get(), pagesProvider.get(),
        channelProvider.get(), streamProvider.get(), sectionProvider.get(),
        entitlementsProvider.get(), pagesSourceProvider.get(), cacheProvider.get(),
        viewMapperProvider.get(), dispatcherProvider.get());
  }
}
