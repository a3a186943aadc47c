/*
 * Supplies a PlayerViewModel, although the class is named PlaybackViewModelFactory. It uses an
 * EntityRepository, a ProgressRepository held as streamRepoProvider, and an AppConfigRepository.
 * get resolves the three providers in that order each time and hands them to newInstance, which
 * calls the constructor; nothing is cached between calls. create mirrors the constructor, and
 * newInstance serves callers that already hold the repositories.
 */
package nz.co.brisatra.viewmodel.player;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.content.EntityRepository;
import nz.co.brisatra.player.PlayerViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for PlayerViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaybackViewModelFactory implements Factory<PlayerViewModel> {
  private final Provider<EntityRepository> resourceRepoProvider;

  private final Provider<ProgressRepository> streamRepoProvider;

  private final Provider<AppConfigRepository> configRepositoryProvider;

  public PlaybackViewModelFactory(Provider<EntityRepository> resourceRepoProvider, Provider<ProgressRepository> streamRepoProvider, Provider<AppConfigRepository> configRepositoryProvider) {
    this.resourceRepoProvider = resourceRepoProvider;
    this.streamRepoProvider = streamRepoProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Each call of get creates one PlayerViewModel, so two calls give two separate objects over
    // whatever repositories the providers return.
    return newInstance(resourceRepoProvider.get(), streamRepoProvider.get(), configRepositoryProvider.get());
  }

  public static PlaybackViewModelFactory create(Provider<EntityRepository> resourceRepoProvider, Provider<ProgressRepository> streamRepoProvider, Provider<AppConfigRepository> configRepositoryProvider) {
    return new PlaybackViewModelFactory(resourceRepoProvider, streamRepoProvider, configRepositoryProvider);
  }

  public static PlayerViewModel newInstance(EntityRepository resourceRepo, ProgressRepository streamRepo, AppConfigRepository configRepository) {
    return new PlayerViewModel(resourceRepo, streamRepo, configRepository);
  }
}
