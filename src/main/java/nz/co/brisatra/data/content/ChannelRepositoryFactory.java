/*
 * Builds EntitlementChecker objects from an AppConfigRepository, an EntitlementsRepository and an
 * AnalyticsTracker. Each get() goes through provide(), which asks all three providers for a value
 * and passes them to newInstance, producing a new checker per call.
 */
package nz.co.brisatra.data.content;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.EntitlementsRepository;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class ChannelRepositoryFactory implements Factory<EntitlementChecker> {
  private final Provider<AppConfigRepository> repositoryProvider;

  /**
   * Supplies the EntitlementsRepository, the second constructor argument.
   */
  private final Provider<EntitlementsRepository> helperProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  public ChannelRepositoryFactory(Provider<AppConfigRepository> repositoryProvider,
      Provider<EntitlementsRepository> helperProvider,
      Provider<AnalyticsTracker> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EntitlementChecker get() {
    return provide();
  }

  public static ChannelRepositoryFactory create(Provider<AppConfigRepository> repositoryProvider,
      Provider<EntitlementsRepository> helperProvider,
      Provider<AnalyticsTracker> dispatcherProvider) {
    return new ChannelRepositoryFactory(repositoryProvider, helperProvider, dispatcherProvider);
  }

  /**
   * Builds a checker directly from dependencies that are already resolved, in the order the
   * EntitlementChecker constructor takes them.
   */
  public static EntitlementChecker newInstance(AppConfigRepository appConfigRepository,
          EntitlementsRepository entitlementsRepository, AnalyticsTracker analyticsTracker) {
    return new EntitlementChecker(appConfigRepository, entitlementsRepository, analyticsTracker);
  }

  /**
   * The providers are queried in argument order on every call.
   */
  public EntitlementChecker provide() {
    return newInstance(repositoryProvider.get(), helperProvider.get(), dispatcherProvider.get());
  }
}
