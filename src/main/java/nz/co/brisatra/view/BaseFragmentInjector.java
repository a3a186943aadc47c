/*
 * Fills BaseFragment's four shared fields by direct same-package writes, in any order. Each setter
 * just stores its argument, null included.
 */
package nz.co.brisatra.view;

import androidx.lifecycle.ViewModelProvider;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.view.helper.ErrorReporter;

/**
 * Sets the injected fields every fragment shares, declared on BaseFragment.
 */
public final class BaseFragmentInjector {

  public static void injectViewModelFactory(BaseFragment instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }

  public static void setErrorReporter(BaseFragment instance, ErrorReporter value) {
    instance.errorHandler = value;
  }

  public static void setAnalyticsTracker(BaseFragment instance, AnalyticsTracker value) {
    instance.tracking = value;
  }

  /**
   * This is the same SessionPrefs type that BaseActivityInjector stores as appSettings; here the
   * field is called repository.
   */
  public static void setSessionPrefs(BaseFragment instance, SessionPrefs value) {
    instance.repository = value;
  }
}
