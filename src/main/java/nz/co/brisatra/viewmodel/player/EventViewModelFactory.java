/*
 * Builds an EventViewModel from four repositories: AppConfigRepository, EntityRepository,
 * SearchRepository and SectionListRepository, the last held as ppvRepoProvider. The constructor or
 * create stores the providers once, and only get reads them. get resolves all four on every call,
 * left to right, and passes them to newInstance. No view model is kept, so each get returns a new
 * one; whether the repositories are shared depends on what each provider returns.
 */
package nz.co.brisatra.viewmodel.player;

import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.content.EntityRepository;
import nz.co.brisatra.data.content.SearchRepository;
import nz.co.brisatra.data.content.SectionListRepository;
import nz.co.brisatra.player.EventViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for EventViewModel, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventViewModelFactory implements Factory<EventViewModel> {
  private final Provider<AppConfigRepository> configRepoProvider;

  private final Provider<EntityRepository> resourceRepoProvider;

  private final Provider<SearchRepository> searchRepoProvider;

  private final Provider<SectionListRepository> ppvRepoProvider;

  public EventViewModelFactory(Provider<AppConfigRepository> configRepoProvider, Provider<EntityRepository> resourceRepoProvider, Provider<SearchRepository> searchRepoProvider, Provider<SectionListRepository> ppvRepoProvider) {
    this.configRepoProvider = configRepoProvider;
    this.resourceRepoProvider = resourceRepoProvider;
    this.searchRepoProvider = searchRepoProvider;
    this.ppvRepoProvider = ppvRepoProvider;
  }

  @Override
  public EventViewModel get() {
    // The order here is EventViewModel's constructor order. The four types differ, so a swap would
    // not compile; what this line fixes is the sequence in which the providers are called.
    return newInstance(configRepoProvider.get(), resourceRepoProvider.get(), searchRepoProvider.get(), ppvRepoProvider.get());
  }

  public static EventViewModelFactory create(Provider<AppConfigRepository> configRepoProvider, Provider<EntityRepository> resourceRepoProvider, Provider<SearchRepository> searchRepoProvider, Provider<SectionListRepository> ppvRepoProvider) {
    return new EventViewModelFactory(configRepoProvider, resourceRepoProvider, searchRepoProvider, ppvRepoProvider);
  }

  public static EventViewModel newInstance(AppConfigRepository configRepo, EntityRepository resourceRepo, SearchRepository searchRepo, SectionListRepository ppvRepo) {
    return new EventViewModel(configRepo, resourceRepo, searchRepo, ppvRepo);
  }
}
