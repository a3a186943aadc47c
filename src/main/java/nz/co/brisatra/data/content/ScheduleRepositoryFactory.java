/*
 * Builds ScheduleRepository objects from a schedule API, a SessionManager, a SessionRepository and
 * an AnalyticsTracker. Each get() runs provide(), which asks every provider for a value and passes
 * them to newInstance in constructor order, so a new repository is made per call.
 */
package nz.co.brisatra.data.content;

import com.obnedor.orbissdk.api.v2.ScheduleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class ScheduleRepositoryFactory implements Factory<ScheduleRepository> {
  private final Provider<ScheduleApi> scheduleApiProvider;

  /**
   * Supplies the SessionManager, passed second.
   */
  private final Provider<SessionManager> loginProvider;

  /**
   * Supplies the SessionRepository, passed third.
   */
  private final Provider<SessionRepository> settingsProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  public ScheduleRepositoryFactory(Provider<ScheduleApi> scheduleApiProvider,
      Provider<SessionManager> loginProvider, Provider<SessionRepository> settingsProvider,
      Provider<AnalyticsTracker> dispatcherProvider) {
    this.scheduleApiProvider = scheduleApiProvider;
    this.loginProvider = loginProvider;
    this.settingsProvider = settingsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ScheduleRepository get() {
    return provide();
  }

  public static ScheduleRepositoryFactory create(Provider<ScheduleApi> scheduleApiProvider,
      Provider<SessionManager> loginProvider, Provider<SessionRepository> settingsProvider,
      Provider<AnalyticsTracker> dispatcherProvider) {
    return new ScheduleRepositoryFactory(scheduleApiProvider, loginProvider, settingsProvider, dispatcherProvider);
  }

  /**
   * Order must match the ScheduleRepository constructor: the API, then SessionManager,
   * SessionRepository and AnalyticsTracker.
   */
  public static ScheduleRepository newInstance(ScheduleApi scheduleApi,
          SessionManager sessionManager2, SessionRepository sessionRepository, AnalyticsTracker analyticsTracker) {
    return new ScheduleRepository(scheduleApi, sessionManager2, sessionRepository, analyticsTracker);
  }

  /**
   * Each call fetches fresh values from all four providers, left to right; nothing is cached in
   * the factory.
   */
  public ScheduleRepository provide() {
    return newInstance(scheduleApiProvider.get(), loginProvider.get(), settingsProvider.get(), dispatcherProvider.get());
  }
}
