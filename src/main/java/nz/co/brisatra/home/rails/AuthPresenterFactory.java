/*
 * Builds ChannelsViewModel instances from a single ScheduleRepository provider; get() delegates to
 * provide(), which resolves the provider and passes the repository to the static newInstance.
 */
package nz.co.brisatra.home.rails;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.data.content.ScheduleRepository;

/**
 * This class is a factory for the {@code ChannelsViewModel} class.
 */
public final class AuthPresenterFactory implements Factory<ChannelsViewModel> {
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  public AuthPresenterFactory(Provider<ScheduleRepository> scheduleRepositoryProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
  }

  @Override
  public ChannelsViewModel get() {
    return provide();
  }

  public ChannelsViewModel provide() {
    // The provider is asked once per call and a new view model is constructed each time; a null
    // provider throws NullPointerException here.
    return newInstance(scheduleRepositoryProvider.get());
  }

  public static AuthPresenterFactory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    return new AuthPresenterFactory(scheduleRepositoryProvider);
  }

  /**
   * Provides a new instance of the {@code ChannelsViewModel} class.
   */
  public static ChannelsViewModel newInstance(ScheduleRepository scheduleRepository) {
    return new ChannelsViewModel(scheduleRepository);
  }
}
