/*
 * Declares the AndroidInjector subcomponent and factory that inject a SportScheduleFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.content.SportScheduleFragment;

public abstract class SearchFragmentModule {

    public interface Subcomponent extends AndroidInjector<SportScheduleFragment> {
        interface Factory extends AndroidInjector.Factory<SportScheduleFragment> {
        }
    }
}
