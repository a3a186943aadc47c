/*
 * Declares the AndroidInjector subcomponent and factory that inject members into a
 * ScheduleFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.content.ScheduleFragment;

public abstract class ProfileFragmentModule {

    public interface Subcomponent extends AndroidInjector<ScheduleFragment> {
        interface Factory extends AndroidInjector.Factory<ScheduleFragment> {
        }
    }

}
