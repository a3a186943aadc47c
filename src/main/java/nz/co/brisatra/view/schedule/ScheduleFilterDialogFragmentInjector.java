/*
 * Two static setters copy the view-model factory and the AppConfigRepository into fields of the
 * given ScheduleFilterDialogFragment, without checks and overwriting any earlier value; the
 * repository lands in the field dataRepository.
 */
package nz.co.brisatra.view.schedule;

import androidx.lifecycle.ViewModelProvider;
import nz.co.brisatra.data.AppConfigRepository;

/**
 * Sets the injected fields of the schedule filter dialog.
 */
public final class ScheduleFilterDialogFragmentInjector {

  public static void injectViewModelFactory(ScheduleFilterDialogFragment instance, ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }

  public static void setAppConfigRepository(ScheduleFilterDialogFragment instance, AppConfigRepository value) {
    instance.dataRepository = value;
  }
}
