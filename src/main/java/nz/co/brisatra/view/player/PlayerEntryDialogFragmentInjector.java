/*
 * Three static setters each copy one dependency into a field of the given
 * PlayerEntryDialogFragment; nothing is checked, so null is stored as given and a later call
 * overwrites an earlier one.
 */
package nz.co.brisatra.view.player;

import androidx.lifecycle.ViewModelProvider;
import nz.co.brisatra.util.NetworkConnectivityMonitor;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * Sets the injected fields of the player entry dialog.
 */
public final class PlayerEntryDialogFragmentInjector {

  public static void injectViewModelFactory(PlayerEntryDialogFragment instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }

  public static void setErrorReporter(PlayerEntryDialogFragment instance, ErrorReporter value) {
    // Writes the field errorHandler, and setNetworkConnectivityMonitor below writes the field
    // connectivity.
    instance.errorHandler = value;
  }

  public static void setNetworkConnectivityMonitor(PlayerEntryDialogFragment instance, NetworkConnectivityMonitor value) {
    instance.connectivity = value;
  }
}
