/*
 * Declares the AndroidInjector subcomponent and factory that inject a SportsFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.content.SportsFragment;

public abstract class NewsFragmentModule {

    public interface Subcomponent extends AndroidInjector<SportsFragment> {
        interface Factory extends AndroidInjector.Factory<SportsFragment> {
        }
    }


}
