/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into a
 * PlayerEntryDialogFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.player.PlayerEntryDialogFragment;

public abstract class PlayerOverlayFragmentModule {

    public interface Subcomponent extends AndroidInjector<PlayerEntryDialogFragment> {
        interface Factory extends AndroidInjector.Factory<PlayerEntryDialogFragment> {
        }
    }

}
