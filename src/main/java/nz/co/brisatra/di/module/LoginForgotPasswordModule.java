/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into a
 * LoginForgotPasswordActivity.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.feature.login.LoginForgotPasswordActivity;

public abstract class LoginForgotPasswordModule {

    public interface Subcomponent extends AndroidInjector<LoginForgotPasswordActivity> {
        interface Factory extends AndroidInjector.Factory<LoginForgotPasswordActivity> {
        }
    }
}
