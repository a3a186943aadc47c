/*
 * Holds the AndroidInjector subcomponent and factory that inject members into a DebugActivity
 * instance.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.DebugActivity;

/**
 * Provides the subcomponent for the DebugActivity.
 */
public abstract class DebugActivityModule {

    public interface Subcomponent extends AndroidInjector<DebugActivity> {
        interface Factory extends AndroidInjector.Factory<DebugActivity> {
        }
    }


}
