/*
 * Assigns the view model factory straight to OutageActivity's viewModelFactory field, which is
 * reachable from this package.
 */
package nz.co.brisatra.view;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory field on an OutageActivity.
 */
public final class OutageActivityInjector {

  public static void injectViewModelFactory(OutageActivity instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }
}
