/*
 * Static setters that each write one dependency straight into a field of the given PlayerActivity,
 * with no check and no return value. A null argument is stored as null, and a second call replaces
 * the first. The calls are independent of one another, so their order does not matter.
 */
package nz.co.brisatra.view.player;

import androidx.lifecycle.ViewModelProvider;
import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.util.NetworkStateReceiver;
import nz.co.brisatra.view.adapter.AppBindingComponent;

/**
 * Sets the injected fields of the player screens, declared on PlayerActivity.
 */
public final class PlayerActivityInjector {

  public static void injectViewModelFactory(PlayerActivity instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }

  public static void setAppBindingComponent(PlayerActivity instance, AppBindingComponent value) {
    instance.appBindingComponent = value;
  }

  public static void setEnvironmentConfig(PlayerActivity instance, EnvironmentConfig value) {
    // The target field is envSettings, not a field named after EnvironmentConfig, so a rename on
    // either side must be matched here.
    instance.envSettings = value;
  }

  public static void setSessionManager(PlayerActivity instance, SessionManager value) {
    instance.sessionManager = value;
  }

  public static void setDeviceIdProvider(PlayerActivity instance, DeviceIdProvider value) {
    instance.deviceIdProvider = value;
  }

  public static void setNetworkStateReceiver(PlayerActivity instance, NetworkStateReceiver value) {
    instance.networkStateReceiver = value;
  }
}
