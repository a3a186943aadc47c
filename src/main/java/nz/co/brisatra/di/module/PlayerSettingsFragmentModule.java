/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into a
 * PayPerViewPlayerFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.player.PayPerViewPlayerFragment;

public abstract class PlayerSettingsFragmentModule {

    public interface Subcomponent extends AndroidInjector<PayPerViewPlayerFragment> {
        interface Factory extends AndroidInjector.Factory<PayPerViewPlayerFragment> {
        }
    }

}
