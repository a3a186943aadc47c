/*
 * Builds a BillingRepository around a single BillingApi; get goes through createMessagingManager
 * to newInstance, and create only wraps the provider.
 */
package nz.co.brisatra.feature.billing;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MessagingManagerFactory implements Factory<BillingRepository> {
  /**
   * Despite its name, this provider supplies the BillingApi, which is read again on each build.
   */
  private final Provider<BillingApi> appSettings;

  public MessagingManagerFactory(Provider<BillingApi> appSettings) {

    this.appSettings = appSettings;
  }

  @Override
  public BillingRepository get() {
    return createMessagingManager();
  }

  public BillingRepository createMessagingManager() {
    return newInstance(
        appSettings.get()
    );
  }

  public static MessagingManagerFactory create(Provider<BillingApi> appSettings) {
    return new MessagingManagerFactory(
        appSettings
    );
  }

  public static BillingRepository newInstance(BillingApi api) {
    return new BillingRepository(
        api
    );
  }
}
