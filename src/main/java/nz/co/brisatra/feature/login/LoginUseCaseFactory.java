/*
 * Builds a TermsViewModel from a RailRepository and an AppConfigRepository; get goes through
 * createLoginUseCase to newInstance, and create only wraps the two providers.
 */
package nz.co.brisatra.feature.login;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.content.RailRepository;

public final class LoginUseCaseFactory implements Factory<TermsViewModel> {
  private final Provider<RailRepository> repository;

  private final Provider<AppConfigRepository> store;

  public LoginUseCaseFactory(
      Provider<RailRepository> repository,
      Provider<AppConfigRepository> store
  ) {

    this.repository = repository;
    this.store = store;
  }

  @Override
  public TermsViewModel get() {
    return createLoginUseCase();
  }

  /**
   * Both providers are read on every call, so each view model gets whatever instances their scopes
   * yield.
   */
  public TermsViewModel createLoginUseCase() {
    return newInstance(
        repository.get(),
        store.get()
    );
  }

  public static LoginUseCaseFactory create(
      Provider<RailRepository> repository,
      Provider<AppConfigRepository> store
  ) {
    return new LoginUseCaseFactory(
        repository,
        store
    );
  }

  /**
   * Arguments go to the TermsViewModel constructor in order: repository first, then store.
   */
  public static TermsViewModel newInstance(
      RailRepository repository,
      AppConfigRepository store
  ) {
    return new TermsViewModel(
        repository,
        store
    );
  }
}
