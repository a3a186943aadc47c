/*
 * Assigns the injected fields of PayPerViewPlayerDialog, which are reachable from this package.
 * The field names differ from the types: the ErrorReporter goes into errorHandler, and the
 * NetworkConnectivityMonitor into appUtils. The four setters are independent of one another.
 */
package nz.co.brisatra.view.player;

import androidx.lifecycle.ViewModelProvider;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.util.NetworkConnectivityMonitor;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * Sets the injected fields of the pay-per-view player dialog.
 */
public final class PayPerViewPlayerDialogInjector {

  public static void injectViewModelFactory(PayPerViewPlayerDialog instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }

  public static void setErrorReporter(PayPerViewPlayerDialog instance, ErrorReporter value) {
    instance.errorHandler = value;
  }

  public static void setNetworkConnectivityMonitor(PayPerViewPlayerDialog instance, NetworkConnectivityMonitor value) {
    // The monitor is stored under the field name appUtils.
    instance.appUtils = value;
  }

  public static void setAnalyticsTracker(PayPerViewPlayerDialog instance, AnalyticsTracker value) {
    instance.tracking = value;
  }
}
