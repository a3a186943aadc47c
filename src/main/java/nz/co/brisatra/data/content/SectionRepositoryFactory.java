/*
 * Builds BannerRepository objects from a section API, an AppConfigRepository, a SessionManager, an
 * AnalyticsTracker, SessionPrefs and a SessionRepository. get() runs provide(), which reads every
 * provider once and passes the values through newInstance to the BannerRepository constructor, so
 * each get() yields a new repository.
 */
package nz.co.brisatra.data.content;

import com.obnedor.orbissdk.api.v4.SectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class SectionRepositoryFactory implements Factory<BannerRepository> {
  private final Provider<SectionApi> sectionApiProvider;

  /**
   * Supplies the AppConfigRepository, passed second.
   */
  private final Provider<AppConfigRepository> repositoryProvider;

  /**
   * Supplies the SessionManager, passed third.
   */
  private final Provider<SessionManager> loginProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  /**
   * Supplies the SessionPrefs, passed fifth as cachePrefs.
   */
  private final Provider<SessionPrefs> cacheProvider;

  /**
   * Supplies the SessionRepository, passed last.
   */
  private final Provider<SessionRepository> storeProvider;

  public SectionRepositoryFactory(Provider<SectionApi> sectionApiProvider,
      Provider<AppConfigRepository> repositoryProvider, Provider<SessionManager> loginProvider,
      Provider<AnalyticsTracker> dispatcherProvider, Provider<SessionPrefs> cacheProvider,
      Provider<SessionRepository> storeProvider) {
    this.sectionApiProvider = sectionApiProvider;
    this.repositoryProvider = repositoryProvider;
    this.loginProvider = loginProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public BannerRepository get() {
    return provide();
  }

  /**
   * Equivalent to the constructor with the same six providers in the same order.
   */
  public static SectionRepositoryFactory create(Provider<SectionApi> sectionApiProvider,
      Provider<AppConfigRepository> repositoryProvider, Provider<SessionManager> loginProvider,
      Provider<AnalyticsTracker> dispatcherProvider, Provider<SessionPrefs> cacheProvider,
      Provider<SessionRepository> storeProvider) {
    return new SectionRepositoryFactory(sectionApiProvider, repositoryProvider, loginProvider, dispatcherProvider, cacheProvider, storeProvider);
  }

  /**
   * Builds a repository from resolved dependencies; the order must follow the BannerRepository
   * constructor.
   */
  public static BannerRepository newInstance(SectionApi sectionApi,
          AppConfigRepository appConfigRepository, SessionManager sessionManager2, AnalyticsTracker analyticsTracker, SessionPrefs cachePrefs, SessionRepository sessionRepository) {
    return new BannerRepository(sectionApi, appConfigRepository, sessionManager2, analyticsTracker, cachePrefs, sessionRepository);
  }

  /**
   * Each call reads all six providers left to right and caches none of the results.
   */
  public BannerRepository provide() {
    return newInstance(sectionApiProvider.get(), repositoryProvider.get(),
        loginProvider.get(), dispatcherProvider.get(), cacheProvider.get(), storeProvider.get());
  }
}
