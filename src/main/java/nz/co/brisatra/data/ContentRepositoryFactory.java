/*
 * Builds AppConfigRepository objects from six providers: Gson, AppConfigApi, SessionPrefs,
 * ErrorReporter, EnvironmentConfig and AnalyticsTracker. get() delegates to provide(), which reads
 * each provider once and passes the results to newInstance in constructor order. Nothing is cached
 * in the factory, so each get() yields a new repository. The static create method and the public
 * constructor build the factory in the same way.
 */
package nz.co.brisatra.data;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.api.AppConfigApi;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.view.helper.ErrorReporter;

public final class ContentRepositoryFactory implements Factory<AppConfigRepository> {
    private final Provider<Gson> gsonProvider;

    /**
     * Holds the AppConfigApi provider; field names in this class do not match their types, so go
     * by the declared type when wiring or reordering.
     */
    private final Provider<AppConfigApi> cacheProvider;

    private final Provider<SessionPrefs> remoteSourceProvider;

    private final Provider<ErrorReporter> viewMapperProvider;

    private final Provider<EnvironmentConfig> utilsProvider;

    private final Provider<AnalyticsTracker> dispatcherProvider;

    public ContentRepositoryFactory(Provider<Gson> gsonProvider, Provider<AppConfigApi> cacheProvider,
            Provider<SessionPrefs> remoteSourceProvider, Provider<ErrorReporter> viewMapperProvider,
            Provider<EnvironmentConfig> utilsProvider, Provider<AnalyticsTracker> dispatcherProvider) {
        this.gsonProvider = gsonProvider;
        this.cacheProvider = cacheProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.viewMapperProvider = viewMapperProvider;
        this.utilsProvider = utilsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public AppConfigRepository get() {
        return provide();
    }

    /**
     * Takes the same six providers in the same order as the constructor.
     */
    public static ContentRepositoryFactory create(Provider<Gson> gsonProvider,
            Provider<AppConfigApi> cacheProvider, Provider<SessionPrefs> remoteSourceProvider,
            Provider<ErrorReporter> viewMapperProvider, Provider<EnvironmentConfig> utilsProvider,
            Provider<AnalyticsTracker> dispatcherProvider) {
        return new ContentRepositoryFactory(gsonProvider, cacheProvider, remoteSourceProvider, viewMapperProvider, utilsProvider, dispatcherProvider);
    }

    /**
     * Lets a caller that already holds the six dependencies build a repository without providers;
     * the argument order must follow the AppConfigRepository constructor.
     */
    public static AppConfigRepository newInstance(Gson gson, AppConfigApi appConfigApi,
            SessionPrefs sessionPrefs, ErrorReporter errorReporter, EnvironmentConfig environmentConfig,
            AnalyticsTracker analyticsTracker) {
        return new AppConfigRepository(gson, appConfigApi, sessionPrefs, errorReporter, environmentConfig, analyticsTracker);
    }

    public AppConfigRepository provide() {
        return newInstance(gsonProvider.get(), cacheProvider.get(), remoteSourceProvider.get(), viewMapperProvider.get(), utilsProvider.get(), dispatcherProvider.get());
    }
}
