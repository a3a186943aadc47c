/*
 * Fills DebugActivity's own fields by direct writes. The setters are independent of each other, so
 * the order of calls does not matter.
 */
package nz.co.brisatra.view;

import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import nz.co.brisatra.data.EntitlementsRepository;
import nz.co.brisatra.data.ServiceMessageIdStore;
import nz.co.brisatra.feature.login.SessionManager;

/**
 * Sets the debug screen's own injected fields.
 */
public final class DebugActivityInjector {

  public static void injectViewModelFactory(DebugActivity instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }

  public static void setSessionManager(DebugActivity instance, SessionManager value) {
    instance.sessionRepository = value;
  }

  public static void setEntitlementsRepository(DebugActivity instance, EntitlementsRepository value) {
    instance.entitlements = value;
  }

  /**
   * The graph provides these preferences as a singleton, so this is the same object SessionManager
   * receives.
   */
  public static void setSharedPreferences(DebugActivity instance, SharedPreferences value) {
    instance.sharedPrefs = value;
  }

  /**
   * Takes a SessionManager just as setSessionManager does, but stores it in loginManager. Because
   * SessionManager is a singleton, both fields can end up holding one object.
   */
  public static void setLoginSession(DebugActivity instance, SessionManager value) {
    instance.loginManager = value;
  }

  public static void setServiceMessageIdStore(DebugActivity instance, ServiceMessageIdStore value) {
    instance.storage = value;
  }
}
