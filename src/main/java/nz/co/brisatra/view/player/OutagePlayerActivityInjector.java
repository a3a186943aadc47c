/*
 * Assigns the six injected fields of OutagePlayerActivity one at a time. The methods do not depend
 * on one another and can run in any order, but all of them must have run before onCreate, since
 * lateinit fields throw if read while still unset. The method names and field names differ: for
 * example, setEnvironmentConfig assigns envSettings.
 */
package nz.co.brisatra.view.player;

import androidx.lifecycle.ViewModelProvider;
import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.util.NetworkStateReceiver;
import nz.co.brisatra.view.adapter.AppBindingComponent;

/**
 * Sets the injected fields of the outage player screen.
 */
public final class OutagePlayerActivityInjector {

  public static void injectViewModelFactory(OutagePlayerActivity instance, ViewModelProvider.Factory value) {
    // onCreate reads this field to get the settings view model.
    instance.viewModelFactory = value;
  }

  public static void setAppBindingComponent(OutagePlayerActivity instance, AppBindingComponent value) {
    instance.appBindingComponent = value;
  }

  public static void setEnvironmentConfig(OutagePlayerActivity instance, EnvironmentConfig value) {
    // The field is named envSettings, not after the type.
    instance.envSettings = value;
  }

  public static void setSessionManager(OutagePlayerActivity instance, SessionManager value) {
    instance.sessionManager = value;
  }

  public static void setDeviceIdProvider(OutagePlayerActivity instance, DeviceIdProvider value) {
    instance.deviceIdProvider = value;
  }

  public static void setNetworkStateReceiver(OutagePlayerActivity instance, NetworkStateReceiver value) {
    instance.networkStateReceiver = value;
  }
}
