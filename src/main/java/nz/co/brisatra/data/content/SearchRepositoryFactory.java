/*
 * Builds SearchRepository objects from seven providers: a search API, SessionPrefs, Gson, a
 * SessionManager, an AnalyticsTracker, a BillingRepository and a SessionRepository. get() calls
 * provide(), which reads each provider once and hands the values through newInstance to the
 * repository constructor, so every get() returns a new repository.
 */
package nz.co.brisatra.data.content;

import com.google.gson.Gson;
import com.obnedor.orbissdk.api.v2.SearchApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.billing.BillingRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class SearchRepositoryFactory implements Factory<SearchRepository> {
  private final Provider<SearchApi> searchApiProvider;

  /**
   * Supplies the SessionPrefs, passed second as cachePrefs.
   */
  private final Provider<SessionPrefs> cacheProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the SessionManager, passed fourth.
   */
  private final Provider<SessionManager> loginProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  /**
   * Supplies the BillingRepository, passed sixth.
   */
  private final Provider<BillingRepository> helperProvider;

  /**
   * Supplies the SessionRepository, passed last.
   */
  private final Provider<SessionRepository> storeProvider;

  public SearchRepositoryFactory(Provider<SearchApi> searchApiProvider,
      Provider<SessionPrefs> cacheProvider, Provider<Gson> gsonProvider,
      Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider,
      Provider<BillingRepository> helperProvider, Provider<SessionRepository> storeProvider) {
    this.searchApiProvider = searchApiProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.loginProvider = loginProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.helperProvider = helperProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SearchRepository get() {
    return provide();
  }

  /**
   * Takes the same seven providers in the same order as the constructor.
   */
  public static SearchRepositoryFactory create(Provider<SearchApi> searchApiProvider,
      Provider<SessionPrefs> cacheProvider, Provider<Gson> gsonProvider,
      Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider,
      Provider<BillingRepository> helperProvider, Provider<SessionRepository> storeProvider) {
    return new SearchRepositoryFactory(searchApiProvider, cacheProvider, gsonProvider, loginProvider, dispatcherProvider, helperProvider, storeProvider);
  }

  /**
   * Lets a caller that already holds all seven dependencies build a repository directly; the order
   * must follow the SearchRepository constructor.
   */
  public static SearchRepository newInstance(SearchApi searchApi, SessionPrefs cachePrefs, Gson gson,
          SessionManager sessionManager2, AnalyticsTracker analyticsTracker, BillingRepository billingRepository, SessionRepository sessionRepository) {
    return new SearchRepository(searchApi, cachePrefs, gson, sessionManager2, analyticsTracker, billingRepository, sessionRepository);
  }

  /**
   * Provider values are fetched left to right on each call, so a provider that throws stops the
   * build before later ones are read.
   */
  public SearchRepository provide() {
    return newInstance(searchApiProvider.get(), cacheProvider.get(), gsonProvider.get(),
        loginProvider.get(), dispatcherProvider.get(), helperProvider.get(), storeProvider.get());
  }
}
