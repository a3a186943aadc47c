/*
 * Assigns the view model factory straight to PayPerViewActivity's viewModelFactory field, which is
 * reachable from this package.
 */
package nz.co.brisatra.view;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory field on a PayPerViewActivity.
 */
public final class PayPerViewActivityInjector {

  public static void injectViewModelFactory(PayPerViewActivity instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }
}
