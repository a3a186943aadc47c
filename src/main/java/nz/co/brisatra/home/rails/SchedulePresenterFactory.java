/*
 * Builds ChannelListViewModel instances from one AppConfigRepository provider: get() calls
 * provide(), which resolves the provider and passes the repository to the static newInstance.
 */
package nz.co.brisatra.home.rails;

import javax.inject.Provider;

import dagger.internal.Factory;

import nz.co.brisatra.data.AppConfigRepository;

/**
 * This class is a factory for the {@code ChannelListViewModel} class.
 */
public final class SchedulePresenterFactory implements Factory<ChannelListViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public SchedulePresenterFactory(Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public ChannelListViewModel get() {
    return provide();
  }

  public ChannelListViewModel provide() {
    // The provider is asked again on every call and a new view model is constructed each time; a
    // null provider throws NullPointerException here.
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static SchedulePresenterFactory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new SchedulePresenterFactory(appConfigRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code ChannelListViewModel} class.
   */
  public static ChannelListViewModel newInstance(AppConfigRepository appConfigRepository) {
    return new ChannelListViewModel(appConfigRepository);
  }
}
