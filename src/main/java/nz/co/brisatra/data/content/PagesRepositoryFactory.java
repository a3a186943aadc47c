/*
 * Builds PageRepository objects from a pages API, a section API, SessionPrefs, a SessionManager,
 * an AnalyticsTracker and a SessionRepository. get() delegates to provide(), which takes one value
 * from each provider and hands them to newInstance in constructor order, so every get() returns a
 * new repository.
 */
package nz.co.brisatra.data.content;

import com.obnedor.orbissdk.api.v4.PagesApi;
import com.obnedor.orbissdk.api.v4.SectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class PagesRepositoryFactory implements Factory<PageRepository> {
  private final Provider<PagesApi> pagesApiProvider;

  private final Provider<SectionApi> sectionApiProvider;

  /**
   * Supplies the SessionPrefs, passed third as cachePrefs.
   */
  private final Provider<SessionPrefs> cacheProvider;

  /**
   * Supplies the SessionManager, passed fourth.
   */
  private final Provider<SessionManager> loginProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  /**
   * Supplies the SessionRepository, passed last.
   */
  private final Provider<SessionRepository> storeProvider;

  /**
   * Stores the providers only; nothing is resolved until provide() runs.
   */
  public PagesRepositoryFactory(Provider<PagesApi> pagesApiProvider,
      Provider<SectionApi> sectionApiProvider, Provider<SessionPrefs> cacheProvider,
      Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider,
      Provider<SessionRepository> storeProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.sectionApiProvider = sectionApiProvider;
    this.cacheProvider = cacheProvider;
    this.loginProvider = loginProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PageRepository get() {
    return provide();
  }

  public static PagesRepositoryFactory create(Provider<PagesApi> pagesApiProvider,
      Provider<SectionApi> sectionApiProvider, Provider<SessionPrefs> cacheProvider,
      Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider,
      Provider<SessionRepository> storeProvider) {
    return new PagesRepositoryFactory(pagesApiProvider, sectionApiProvider, cacheProvider, loginProvider, dispatcherProvider, storeProvider);
  }

  /**
   * Argument order must follow the PageRepository constructor; the two API parameters come first,
   * PagesApi and then SectionApi.
   */
  public static PageRepository newInstance(PagesApi pagesApi, SectionApi sectionApi,
          SessionPrefs cachePrefs, SessionManager sessionManager2, AnalyticsTracker analyticsTracker, SessionRepository sessionRepository) {
    return new PageRepository(pagesApi, sectionApi, cachePrefs, sessionManager2, analyticsTracker, sessionRepository);
  }

  /**
   * Queries all six providers on every call, in parameter order, and keeps none of the results.
   */
  public PageRepository provide() {
    return newInstance(pagesApiProvider.get(), sectionApiProvider.get(), cacheProvider.get(),
        loginProvider.get(), dispatcherProvider.get(), storeProvider.get());
  }
}
