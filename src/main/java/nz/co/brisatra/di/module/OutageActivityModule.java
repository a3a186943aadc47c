/*
 * Declares the AndroidInjector subcomponent and factory that inject an OutageActivity.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.OutageActivity;

public abstract class OutageActivityModule {

    public interface Subcomponent extends AndroidInjector<OutageActivity> {
        interface Factory extends AndroidInjector.Factory<OutageActivity> {
        }
    }

}
