/*
 * Sets a LoginForgotPasswordActivity's viewModelFactory field directly, giving it its
 * ViewModelProvider.Factory after construction.
 */
package nz.co.brisatra.feature.login;

import androidx.lifecycle.ViewModelProvider;

public final class ForgotPasswordActivityInjector {
  public static void injectViewModelFactory(LoginForgotPasswordActivity instance,
      ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
