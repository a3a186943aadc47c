/*
 * Builds SectionListRepository objects from nine providers: a section API, a SessionManager, an
 * AnalyticsTracker, an EnvironmentConfig, Gson, SessionPrefs, an AppConfigRepository, a
 * BillingRepository and a SessionRepository. get() delegates to provide(), which reads each
 * provider once and passes the values through newInstance to the repository constructor, so every
 * get() creates a new repository. The AppConfigRepository type is the one ContentRepositoryFactory
 * builds.
 */
package nz.co.brisatra.data.content;

import com.google.gson.Gson;
import com.obnedor.orbissdk.api.v4.SectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.billing.BillingRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.EnvironmentConfig;

public final class SectionDetailRepositoryFactory implements Factory<SectionListRepository> {
  private final Provider<SectionApi> sectionApiProvider;

  /**
   * Supplies the SessionManager, passed second.
   */
  private final Provider<SessionManager> loginProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  /**
   * Supplies the EnvironmentConfig, passed fourth.
   */
  private final Provider<EnvironmentConfig> utilsProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the SessionPrefs, passed sixth as cachePrefs.
   */
  private final Provider<SessionPrefs> cacheProvider;

  /**
   * Supplies the AppConfigRepository, passed seventh.
   */
  private final Provider<AppConfigRepository> repositoryProvider;

  /**
   * Supplies the BillingRepository, passed eighth.
   */
  private final Provider<BillingRepository> helperProvider;

  /**
   * Supplies the SessionRepository, passed last.
   */
  private final Provider<SessionRepository> storeProvider;

  /**
   * Stores the providers only; none is asked for a value until provide() runs.
   */
  public SectionDetailRepositoryFactory(Provider<SectionApi> sectionApiProvider,
      Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider,
      Provider<EnvironmentConfig> utilsProvider, Provider<Gson> gsonProvider,
      Provider<SessionPrefs> cacheProvider, Provider<AppConfigRepository> repositoryProvider,
      Provider<BillingRepository> helperProvider, Provider<SessionRepository> storeProvider) {
    this.sectionApiProvider = sectionApiProvider;
    this.loginProvider = loginProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.utilsProvider = utilsProvider;
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SectionListRepository get() {
    return provide();
  }

  public static SectionDetailRepositoryFactory create(Provider<SectionApi> sectionApiProvider,
      Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider,
      Provider<EnvironmentConfig> utilsProvider, Provider<Gson> gsonProvider,
      Provider<SessionPrefs> cacheProvider, Provider<AppConfigRepository> repositoryProvider,
      Provider<BillingRepository> helperProvider, Provider<SessionRepository> storeProvider) {
    return new SectionDetailRepositoryFactory(sectionApiProvider, loginProvider, dispatcherProvider, utilsProvider, gsonProvider, cacheProvider, repositoryProvider, helperProvider, storeProvider);
  }

  /**
   * Parameter order must follow the SectionListRepository constructor, which takes the
   * AnalyticsTracker third, before EnvironmentConfig and Gson.
   */
  public static SectionListRepository newInstance(SectionApi sectionApi,
          SessionManager sessionManager2, AnalyticsTracker analyticsTracker, EnvironmentConfig environmentConfig, Gson gson,
          SessionPrefs cachePrefs, AppConfigRepository appConfigRepository,
          BillingRepository billingRepository, SessionRepository sessionRepository) {
    return new SectionListRepository(sectionApi, sessionManager2, analyticsTracker, environmentConfig, gson, cachePrefs, appConfigRepository, billingRepository, sessionRepository);
  }

  /**
   * Fetches from all nine providers on every call, left to right, and keeps none of the values.
   */
  public SectionListRepository provide() {
    return newInstance(sectionApiProvider.get(), loginProvider.get(), dispatcherProvider.get(),
        utilsProvider.get(), gsonProvider.get(), cacheProvider.get(), repositoryProvider.get(),
        helperProvider.get(), storeProvider.get());
  }
}
