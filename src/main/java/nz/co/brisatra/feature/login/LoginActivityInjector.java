/*
 * Assigns a ViewModelProvider.Factory into a LoginActivity's viewModelFactory field after the
 * activity exists.
 */
package nz.co.brisatra.feature.login;

import androidx.lifecycle.ViewModelProvider;

public final class LoginActivityInjector {


  public  static void injectViewModelFactory(LoginActivity instance,
      ViewModelProvider.Factory factory) {



    instance.viewModelFactory = factory;
  }


}
