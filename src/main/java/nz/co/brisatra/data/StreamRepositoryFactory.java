/*
 * Builds ProgressRepository objects from a stream API, a SessionManager, a DeviceIdProvider, an
 * AnalyticsTracker and a SessionRepository. get() runs provide(), which reads each provider in
 * turn and passes the values through newInstance, so each call returns a new repository.
 */
package nz.co.brisatra.data;

import com.obnedor.orbissdk.api.v1.StreamApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;

public final class StreamRepositoryFactory implements Factory<ProgressRepository> {
    private final Provider<StreamApi> streamApiProvider;

    private final Provider<SessionManager> loginProvider;

    /**
     * Supplies the DeviceIdProvider, passed third as store.
     */
    private final Provider<DeviceIdProvider> storeProvider;

    private final Provider<AnalyticsTracker> dispatcherProvider;

    /**
     * Supplies the SessionRepository, passed last as settings.
     */
    private final Provider<SessionRepository> settingsProvider;

    public StreamRepositoryFactory(Provider<StreamApi> streamApiProvider,
            Provider<SessionManager> loginProvider, Provider<DeviceIdProvider> storeProvider,
            Provider<AnalyticsTracker> dispatcherProvider, Provider<SessionRepository> settingsProvider) {
        this.streamApiProvider = streamApiProvider;
        this.loginProvider = loginProvider;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ProgressRepository get() {
        return provide();
    }

    public static StreamRepositoryFactory create(Provider<StreamApi> streamApiProvider,
            Provider<SessionManager> loginProvider, Provider<DeviceIdProvider> storeProvider,
            Provider<AnalyticsTracker> dispatcherProvider, Provider<SessionRepository> settingsProvider) {
        return new StreamRepositoryFactory(streamApiProvider, loginProvider, storeProvider, dispatcherProvider, settingsProvider);
    }

    /**
     * Argument order must follow the ProgressRepository constructor, which receives loginManager
     * second and settings last.
     */
    public static ProgressRepository newInstance(StreamApi streamApi, SessionManager loginManager,
            DeviceIdProvider store, AnalyticsTracker dispatcher, SessionRepository settings) {
        return new ProgressRepository(streamApi, loginManager, store, dispatcher, settings);
    }

    /**
     * Reads every provider afresh on each call, left to right; no value is kept between calls.
     */
    public ProgressRepository provide() {
        return newInstance(streamApiProvider.get(), loginProvider.get(), storeProvider.get(), dispatcherProvider.get(), settingsProvider.get());
    }
}
