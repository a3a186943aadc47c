/*
 * Assigns the view model factory straight to MainActivity's viewModelFactory field, which is
 * reachable from this package.
 */
package nz.co.brisatra.view;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory field on a MainActivity.
 */
public final class MainActivityInjector {

  public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }
}
