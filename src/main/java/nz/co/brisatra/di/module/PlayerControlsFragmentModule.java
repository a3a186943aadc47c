/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into a
 * PayPerViewPlayerDialog.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.player.PayPerViewPlayerDialog;

public abstract class PlayerControlsFragmentModule {

    public interface Subcomponent extends AndroidInjector<PayPerViewPlayerDialog> {
        interface Factory extends AndroidInjector.Factory<PayPerViewPlayerDialog> {
        }
    }

}
