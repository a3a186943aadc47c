/*
 * Builds a LoginGateViewModel from an AppConfigRepository, a SessionManager and a
 * HomeContentRepository. get goes through createUserProfile to newInstance, and create only wraps
 * the three providers.
 */
package nz.co.brisatra.feature.login;

import javax.inject.Provider;

import dagger.internal.Factory;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.content.HomeContentRepository;

public final class UserProfileFactory implements Factory<LoginGateViewModel> {
  private final Provider<AppConfigRepository> store;

  private final Provider<SessionManager> session;

  /**
   * Supplies the HomeContentRepository, the third constructor argument.
   */
  private final Provider<HomeContentRepository> profileSource;

  public UserProfileFactory(
      Provider<AppConfigRepository> store,
      Provider<SessionManager> session,
      Provider<HomeContentRepository> profileSource
  ) {
    this.store = store;
    this.session = session;
    this.profileSource = profileSource;
  }

  @Override
  public LoginGateViewModel get() {
    return createUserProfile();
  }

  /**
   * Reads each provider once per call, so every build may receive new dependencies unless the
   * providers are scoped.
   */
  public LoginGateViewModel createUserProfile() {
    return newInstance(
        store.get(),
        session.get(),
        profileSource.get()
    );
  }

  public static UserProfileFactory create(
      Provider<AppConfigRepository> store,
      Provider<SessionManager> session,
      Provider<HomeContentRepository> profileSource
  ) {
    return new UserProfileFactory(
        store,
        session,
        profileSource
    );
  }

  /**
   * Takes plain values so a view model can be built without providers, with argument order
   * matching the constructor.
   */
  public static LoginGateViewModel newInstance(
      AppConfigRepository store,
      SessionManager session,
      HomeContentRepository profileSource
  ) {
    return new LoginGateViewModel(
        store,
        session,
        profileSource
    );
  }
}
