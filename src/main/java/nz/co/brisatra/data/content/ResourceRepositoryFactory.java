/*
 * Builds EntityRepository objects from a resource API, a SessionRepository and an
 * AnalyticsTracker. get() goes through provide(), which reads all three providers and passes the
 * values to newInstance, so each call creates a new repository.
 */
package nz.co.brisatra.data.content;

import com.obnedor.orbissdk.api.v2.ResourceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class ResourceRepositoryFactory implements Factory<EntityRepository> {
  private final Provider<ResourceApi> resourceApiProvider;

  /**
   * Supplies the SessionRepository, the second constructor argument.
   */
  private final Provider<SessionRepository> storeProvider;

  private final Provider<AnalyticsTracker> dispatcherProvider;

  public ResourceRepositoryFactory(Provider<ResourceApi> resourceApiProvider,
      Provider<SessionRepository> storeProvider,
      Provider<AnalyticsTracker> dispatcherProvider) {
    this.resourceApiProvider = resourceApiProvider;
    this.storeProvider = storeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EntityRepository get() {
    return provide();
  }

  public static ResourceRepositoryFactory create(Provider<ResourceApi> resourceApiProvider,
          Provider<SessionRepository> storeProvider, Provider<AnalyticsTracker> dispatcherProvider) {
    return new ResourceRepositoryFactory(resourceApiProvider, storeProvider, dispatcherProvider);
  }

  /**
   * Builds the repository from dependencies the caller already holds, without touching any
   * provider; the order follows the EntityRepository constructor.
   */
  public static EntityRepository newInstance(ResourceApi resourceApi, SessionRepository sessionRepository, AnalyticsTracker analyticsTracker) {
    return new EntityRepository(resourceApi, sessionRepository, analyticsTracker);
  }

  /**
   * Provider values are fetched left to right on every call and are not cached.
   */
  public EntityRepository provide() {
    return newInstance(resourceApiProvider.get(), storeProvider.get(), dispatcherProvider.get());
  }
}
