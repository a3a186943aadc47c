/*
 * Assigns the view model factory straight to SplashActivity's viewModelFactory field, which is
 * reachable from this package.
 */
package nz.co.brisatra.view;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory field on a SplashActivity.
 */
public final class SplashActivityInjector {

  public static void injectViewModelFactory(SplashActivity instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }
}
