/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into a
 * ScheduleFilterDialogFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.schedule.ScheduleFilterDialogFragment;

public abstract class ScheduleListFragmentModule {

    public interface Subcomponent extends AndroidInjector<ScheduleFilterDialogFragment> {
        interface Factory extends AndroidInjector.Factory<ScheduleFilterDialogFragment> {
        }
    }

}
