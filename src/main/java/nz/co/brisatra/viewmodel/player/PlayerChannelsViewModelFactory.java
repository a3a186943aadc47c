/*
 * Supplies a ChannelsViewModel built over a ScheduleRepository, kept as channelsRepoProvider. The
 * provider is read only inside get, once per call, so a new view model comes back every time.
 * create and newInstance are the static routes to the factory and to the view model respectively.
 */
package nz.co.brisatra.viewmodel.player;

import nz.co.brisatra.data.content.ScheduleRepository;
import nz.co.brisatra.player.ChannelsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for ChannelsViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerChannelsViewModelFactory implements Factory<ChannelsViewModel> {
  private final Provider<ScheduleRepository> channelsRepoProvider;

  public PlayerChannelsViewModelFactory(Provider<ScheduleRepository> channelsRepoProvider) {
    this.channelsRepoProvider = channelsRepoProvider;
  }

  @Override
  public ChannelsViewModel get() {
    return newInstance(channelsRepoProvider.get());
  }

  public static PlayerChannelsViewModelFactory create(Provider<ScheduleRepository> channelsRepoProvider) {
    return new PlayerChannelsViewModelFactory(channelsRepoProvider);
  }

  public static ChannelsViewModel newInstance(ScheduleRepository channelsRepo) {
    return new ChannelsViewModel(channelsRepo);
  }
}
