/*
 * Supplies a ScheduleViewModel from the schedule2 package, whatever the class name suggests. get
 * resolves the AppConfigRepository provider on every call and hands the result to newInstance,
 * which calls the constructor directly. create is the static equivalent of the public constructor.
 */
package nz.co.brisatra.viewmodel.config;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.schedule2.ScheduleViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for ScheduleViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppConfigViewModel_Factory implements Factory<ScheduleViewModel> {
  private final Provider<AppConfigRepository> configRepoProvider;

  public AppConfigViewModel_Factory(Provider<AppConfigRepository> configRepoProvider) {
    this.configRepoProvider = configRepoProvider;
  }

  @Override
  public ScheduleViewModel get() {
    // No instance is cached, so each get yields a distinct ScheduleViewModel.
    return newInstance(configRepoProvider.get());
  }

  public static AppConfigViewModel_Factory create(Provider<AppConfigRepository> configRepoProvider) {
    return new AppConfigViewModel_Factory(configRepoProvider);
  }

  public static ScheduleViewModel newInstance(AppConfigRepository configRepo) {
    return new ScheduleViewModel(configRepo);
  }
}
