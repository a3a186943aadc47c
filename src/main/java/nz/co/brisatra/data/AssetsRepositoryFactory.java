/*
 * Builds AssetRepository objects from three providers: an assets API, a SessionRepository and an
 * AnalyticsTracker. Each get() goes through provide(), which pulls one value from each provider
 * and hands them to newInstance, so every call builds a new repository.
 */
package nz.co.brisatra.data;

import com.obnedor.orbissdk.api.v2.AssetsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class AssetsRepositoryFactory implements Factory<AssetRepository> {
    private final Provider<AssetsApi> assetsApiProvider;

    /**
     * Supplies the SessionRepository that is passed second to the AssetRepository constructor.
     */
    private final Provider<SessionRepository> storeProvider;

    private final Provider<AnalyticsTracker> dispatcherProvider;

    public AssetsRepositoryFactory(Provider<AssetsApi> assetsApiProvider, Provider<SessionRepository> storeProvider, Provider<AnalyticsTracker> dispatcherProvider) {
        this.assetsApiProvider = assetsApiProvider;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public AssetRepository get() {
        return provide();
    }

    public static AssetsRepositoryFactory create(Provider<AssetsApi> assetsApiProvider, Provider<SessionRepository> storeProvider, Provider<AnalyticsTracker> dispatcherProvider) {
        return new AssetsRepositoryFactory(assetsApiProvider, storeProvider, dispatcherProvider);
    }

    public static AssetRepository newInstance(AssetsApi assetsApi, SessionRepository sessionRepository, AnalyticsTracker analyticsTracker) {
        return new AssetRepository(assetsApi, sessionRepository, analyticsTracker);
    }

    /**
     * Java evaluates the three get() calls left to right, so the dependencies are resolved in
     * constructor-argument order on every call.
     */
    public AssetRepository provide() {
        return newInstance(assetsApiProvider.get(), storeProvider.get(), dispatcherProvider.get());
    }
}
