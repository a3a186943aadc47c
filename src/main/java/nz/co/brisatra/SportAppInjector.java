/*
 * Writes dependencies into a SportApp instance, with one static method for each field. Each method
 * assigns its argument directly, so a null argument is stored as it is. Every method writes a
 * different field, so they can run in any order, and a field stays unset until its method has run.
 */
package nz.co.brisatra;

import dagger.android.DispatchingAndroidInjector;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.data.ubiquity.UbiquityRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.EnvironmentConfig;

public final class SportAppInjector {

    public static void setDispatchingAndroidInjector(final SportApp instance, final DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        instance.androidInjector = dispatchingAndroidInjector;
    }

    /**
     * Stores the SessionPrefs argument in the appSettings field. The method name, parameter name
     * and field name all differ, so match them by type when wiring.
     */
    public static void setDataStore(final SportApp instance, final SessionPrefs dataStore) {
        instance.appSettings = dataStore;
    }

    /**
     * Assigns to envSettings, even though the parameter is named navigator.
     */
    public static void setEnvironmentConfig(final SportApp instance, final EnvironmentConfig navigator) {
        instance.envSettings = navigator;
    }

    public static void setLoginController(final SportApp instance, final SessionManager loginController) {
        instance.userSession = loginController;
    }

    public static void setDataRepository(final SportApp instance, final DeviceIdProvider dataRepository) {
        instance.deviceRepository = dataRepository;
    }

    /**
     * Assigns the AppConfigRepository to configRepository, even though the parameter is named
     * apiService.
     */
    public static void setApiService(final SportApp instance, final AppConfigRepository apiService) {
        instance.configRepository = apiService;
    }

    public static void setUbiquityRepository(final SportApp instance, final UbiquityRepository ubiquityRepository) {
        instance.ubiquityRepository = ubiquityRepository;
    }

    public static void setAnalyticsTracker(final SportApp instance, final AnalyticsTracker tracking) {
        instance.tracking = tracking;
    }
}
