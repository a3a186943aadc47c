/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into an
 * OutagePlayerActivity.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.player.OutagePlayerActivity;

public abstract class OutagePlayerActivityModule {

    public interface Subcomponent extends AndroidInjector<OutagePlayerActivity> {

        interface Factory extends AndroidInjector.Factory<OutagePlayerActivity> {
        }
    }
}
