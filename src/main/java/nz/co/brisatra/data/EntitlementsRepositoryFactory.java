/*
 * Builds EntitlementsRepository objects from seven providers: the entitlements API, a
 * DeviceIdProvider, a PackageAssetChecker, a SessionRepository, a SessionManager, an
 * AnalyticsTracker and Gson. get() calls provide(), which takes one value from every provider and
 * passes them through newInstance into the repository constructor. Each get() therefore returns a
 * new repository, while the providers decide whether their own values are shared.
 */
package nz.co.brisatra.data;

import com.google.gson.Gson;
import com.obnedor.orbissdk.api.v2.EntitlementsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class EntitlementsRepositoryFactory implements Factory<EntitlementsRepository> {
    private final Provider<EntitlementsApi> entitlementsApiProvider;

    /**
     * Supplies the DeviceIdProvider, passed second as localStore.
     */
    private final Provider<DeviceIdProvider> localStoreProvider;

    /**
     * Supplies the PackageAssetChecker, passed third as session.
     */
    private final Provider<PackageAssetChecker> sessionProvider;

    /**
     * Supplies the SessionRepository, passed fourth as settings; loginProvider below supplies the
     * SessionManager.
     */
    private final Provider<SessionRepository> settingsProvider;

    private final Provider<SessionManager> loginProvider;

    private final Provider<AnalyticsTracker> dispatcherProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * Only stores the providers; no provider is asked for a value until provide() runs.
     */
    public EntitlementsRepositoryFactory(Provider<EntitlementsApi> entitlementsApiProvider, Provider<DeviceIdProvider> localStoreProvider, Provider<PackageAssetChecker> sessionProvider, Provider<SessionRepository> settingsProvider, Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider, Provider<Gson> gsonProvider) {
        this.entitlementsApiProvider = entitlementsApiProvider;
        this.localStoreProvider = localStoreProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.loginProvider = loginProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public EntitlementsRepository get() {
        return provide();
    }

    /**
     * Equivalent to calling the constructor with the same seven providers.
     */
    public static EntitlementsRepositoryFactory create(Provider<EntitlementsApi> entitlementsApiProvider, Provider<DeviceIdProvider> localStoreProvider, Provider<PackageAssetChecker> sessionProvider, Provider<SessionRepository> settingsProvider, Provider<SessionManager> loginProvider, Provider<AnalyticsTracker> dispatcherProvider, Provider<Gson> gsonProvider) {
        return new EntitlementsRepositoryFactory(entitlementsApiProvider, localStoreProvider, sessionProvider, settingsProvider, loginProvider, dispatcherProvider, gsonProvider);
    }

    /**
     * The order here must match the EntitlementsRepository constructor; SessionRepository and
     * SessionManager are different types, so a swap would not compile, but reordering same-typed
     * arguments would.
     */
    public static EntitlementsRepository newInstance(EntitlementsApi entitlementsApi, DeviceIdProvider localStore, PackageAssetChecker session, SessionRepository settings, SessionManager login, AnalyticsTracker dispatcher, Gson gson) {
        return new EntitlementsRepository(entitlementsApi, localStore, session, settings, login, dispatcher, gson);
    }

    /**
     * The seven get() calls run left to right, so a provider that throws stops the build before
     * later providers are asked for values.
     */
    public EntitlementsRepository provide() {
        return newInstance(entitlementsApiProvider.get(), localStoreProvider.get(), sessionProvider.get(), settingsProvider.get(), loginProvider.get(), dispatcherProvider.get(), gsonProvider.get());
    }
}
