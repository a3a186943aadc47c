/*
 * Declares the AndroidInjector subcomponent and factory that inject a LoginActivity.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.feature.login.LoginActivity;

public abstract class LoginActivityModule {

    public interface Subcomponent extends AndroidInjector<LoginActivity> {
        interface Factory extends AndroidInjector.Factory<LoginActivity> {
        }
    }
}
