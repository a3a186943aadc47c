package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.fragment.ScheduleDetailFragment;

public abstract class ScheduleFragmentModule {

    /**
     * Members injector for ScheduleDetailFragment, one per fragment instance.
     */
    public interface Subcomponent extends AndroidInjector<ScheduleDetailFragment> {
        interface Factory extends AndroidInjector.Factory<ScheduleDetailFragment> {
        }
    }

}
