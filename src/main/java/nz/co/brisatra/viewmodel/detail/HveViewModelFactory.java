/*
 * Builds an HveViewModel from an AppConfigRepository and an EntityRepository, the latter held in
 * the field resourceRepositoryProvider. Each get resolves both providers in constructor order and
 * builds a new view model through newInstance, with nothing cached. create and the public
 * constructor are equivalent ways to build the factory.
 */
package nz.co.brisatra.viewmodel.detail;

import nz.co.brisatra.config.model.HveViewModel;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.content.EntityRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for HveViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HveViewModelFactory implements Factory<HveViewModel> {
  private final Provider<AppConfigRepository> configRepoProvider;

  private final Provider<EntityRepository> resourceRepositoryProvider;

  public HveViewModelFactory(Provider<AppConfigRepository> configRepoProvider, Provider<EntityRepository> resourceRepositoryProvider) {
    this.configRepoProvider = configRepoProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public HveViewModel get() {
    return newInstance(configRepoProvider.get(), resourceRepositoryProvider.get());
  }

  public static HveViewModelFactory create(Provider<AppConfigRepository> configRepoProvider, Provider<EntityRepository> resourceRepositoryProvider) {
    return new HveViewModelFactory(configRepoProvider, resourceRepositoryProvider);
  }

  public static HveViewModel newInstance(AppConfigRepository configRepo, EntityRepository resourceRepository) {
    // newInstance takes ready instances, so a caller can build the view model without any
    // Provider.
    return new HveViewModel(configRepo, resourceRepository);
  }
}
