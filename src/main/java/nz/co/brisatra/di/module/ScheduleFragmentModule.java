/*
 * Groups the AndroidInjector subcomponent and its factory that AndroidInjector uses to inject
 * fields into a ScheduleTabFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.fragment.ScheduleTabFragment;

public abstract class ScheduleFragmentModule {

    /**
     * Members injector for ScheduleTabFragment, one per fragment instance.
     */
    public interface Subcomponent extends AndroidInjector<ScheduleTabFragment> {
        interface Factory extends AndroidInjector.Factory<ScheduleTabFragment> {
        }
    }

}
