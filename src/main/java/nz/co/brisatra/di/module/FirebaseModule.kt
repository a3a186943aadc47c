/*
 * Supplies app-wide singletons to the dependency graph: preferences, environment config,
 * connectivity and location helpers, review state, the service message store and the Firebase
 * stack. Several providers take other providers' results as parameters. So the graph builds
 * preferences before the environment config, the connectivity monitor before its receiver, and the
 * options before the Firebase app that the status monitor needs. Each provider is scoped
 * @Singleton, so one instance lives as long as the component.
 */
package nz.co.brisatra.di.module

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import nz.co.brisatra.data.ServiceMessageIdStore
import nz.co.brisatra.data.SharedPrefsServiceMessageIdStore
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.firestore.FirestoreStatusMonitor
import nz.co.brisatra.messaging.FirebaseTokenFetcher
import nz.co.brisatra.messaging.TokenFetcher
import nz.co.brisatra.util.AppReviewManager
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.util.LocationTracker
import nz.co.brisatra.util.NetworkConnectivityMonitor
import nz.co.brisatra.util.NetworkStateReceiver
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder
import nz.co.brisatra.util.arch.ViewModelFactoryImpl

/**
 * App-wide services: preferences, Firebase, connectivity, location and the service message
 * store. The factories beside it call these methods.
 */
@Module
class FirebaseModule {

    /** The app's default preferences, which the debug screen and the session read too. */
    @Provides @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * Built on the singleton preferences, so its live preference reads see whatever is stored
     * there.
     */
    @Provides @Singleton
    fun provideEnvSettings(prefs: SharedPreferences): EnvironmentConfig = EnvironmentConfig(prefs)

    @Provides @Singleton
    fun provideNetworkHelper(application: Application): LocationTracker = LocationTracker(application)

    @Provides @Singleton
    fun provideConnectivityHelper(application: Application): NetworkConnectivityMonitor =
        NetworkConnectivityMonitor(application)

    /**
     * Receives the singleton monitor, so the receiver and every other user share one connectivity
     * state.
     */
    @Provides @Singleton
    fun provideNetworkStateReceiver(helper: NetworkConnectivityMonitor): NetworkStateReceiver =
        NetworkStateReceiver(helper)

    /**
     * Review state reads both the default preferences and the session preferences.
     */
    @Provides @Singleton
    fun provideAppState(application: Application, preferences: SharedPreferences, sessionPrefs: SessionPrefs): AppReviewManager =
        AppReviewManager(application, preferences, sessionPrefs)

    /**
     * Backed by the default preferences file, the same file that provideSharedPreferences opens.
     */
    @Provides @Singleton
    fun provideLocalStore(application: Application): ServiceMessageIdStore =
        SharedPrefsServiceMessageIdStore(provideSharedPreferences(application))

    @Provides @Singleton
    fun provideViewModelFactory(application: Application): CustomSpannedStringBuilder =
        ViewModelFactoryImpl(application)

    /** Options from the app's google-services values, or the app's own id when it has none. */
    @Provides @Singleton
    fun provideFirebaseOptions(application: Application): FirebaseOptions =
        FirebaseOptions.fromResource(application)
            ?: FirebaseOptions.Builder()
                .setApplicationId(application.packageName)
                .setProjectId(application.packageName.replace('.', '-'))
                .setApiKey(application.packageName)
                .build()

    /**
     * Reuses the first app already registered and initializes one with the options above only when
     * none exists, because initializing the same default app twice throws. With the fallback
     * options, a package named a.b.c gets the project id a-b-c.
     */
    @Provides @Singleton
    fun provideFirebaseApp(application: Application, options: FirebaseOptions): FirebaseApp =
        FirebaseApp.getApps(application).firstOrNull() ?: FirebaseApp.initializeApp(application, options)

    /**
     * Analytics and Messaging both come from their libraries' own getInstance, so they are
     * process-wide whatever the scope says.
     */
    @Provides @Singleton
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    @Provides @Singleton
    fun provideFirebaseMessaging(application: Application): FirebaseMessaging =
        FirebaseMessaging.getInstance()

    /**
     * Wraps the messaging singleton so token requests go through the TokenFetcher interface.
     */
    @Provides @Singleton
    fun provideMessagingService(firebaseMessaging: FirebaseMessaging): TokenFetcher =
        FirebaseTokenFetcher(firebaseMessaging)

    /**
     * Uses the FirebaseApp above, so the status monitor sees the same options as the rest of the
     * app, along with the session and environment settings.
     */
    @Provides @Singleton
    fun provideFirestoreClient(firebaseApp: FirebaseApp, sessionPrefs: SessionPrefs, environmentConfig: EnvironmentConfig): FirestoreStatusMonitor =
        FirestoreStatusMonitor(firebaseApp, sessionPrefs, environmentConfig)
}
