/*
 * Fills BaseActivity's shared fields one setter at a time. Each setter is a single field write
 * from the same package, so call order does not matter and a setter that is never called leaves
 * its field untouched. Several fields have names unlike their types, so these setters are the only
 * record of which dependency lands in which field.
 */
package nz.co.brisatra.view;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.firestore.FirestoreStatusMonitor;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.AppReviewManager;
import nz.co.brisatra.util.LocationTracker;
import nz.co.brisatra.util.NetworkConnectivityMonitor;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * Sets the injected fields every activity shares, declared on BaseActivity.
 */
public final class BaseActivityInjector {

  /**
   * There is no null check, so a null value is stored as given.
   */
  public static void setErrorReporter(BaseActivity instance, ErrorReporter value) {
    instance.errorHandler = value;
  }

  public static void setAnalyticsTracker(BaseActivity instance, AnalyticsTracker value) {
    instance.tracking = value;
  }

  /**
   * This is the same SessionPrefs type that BaseFragmentInjector stores in a field named
   * repository.
   */
  public static void setSessionPrefs(BaseActivity instance, SessionPrefs value) {
    instance.appSettings = value;
  }

  public static void setSessionManager(BaseActivity instance, SessionManager value) {
    instance.userSessionRepo = value;
  }

  public static void setDeviceIdProvider(BaseActivity instance, DeviceIdProvider value) {
    instance.deviceRepo = value;
  }

  public static void setNetworkConnectivityMonitor(BaseActivity instance, NetworkConnectivityMonitor value) {
    instance.connectivity = value;
  }

  public static void setAppConfigRepository(BaseActivity instance, AppConfigRepository value) {
    instance.configRepo = value;
  }

  public static void setFirestoreStatusMonitor(BaseActivity instance, FirestoreStatusMonitor value) {
    instance.firestoreManager = value;
  }

  public static void setLocationTracker(BaseActivity instance, LocationTracker value) {
    instance.locationManager = value;
  }

  public static void setAppReviewManager(BaseActivity instance, AppReviewManager value) {
    instance.appReviewManager = value;
  }

  /**
   * Distinct from setSessionManager: this takes a SessionRepository and keeps it in authRepo,
   * while the SessionManager goes to userSessionRepo.
   */
  public static void setSessionRepository(BaseActivity instance, SessionRepository value) {
    instance.authRepo = value;
  }
}
