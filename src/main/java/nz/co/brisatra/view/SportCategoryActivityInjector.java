/*
 * Assigns the view model factory straight to SportCategoryActivity's viewModelFactory field, which
 * is reachable from this package.
 */
package nz.co.brisatra.view;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory field on a SportCategoryActivity.
 */
public final class SportCategoryActivityInjector {

  public static void injectViewModelFactory(SportCategoryActivity instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }
}
