/*
 * Builds ServiceMessageViewModel instances from a ServiceMessageManager provider and a
 * CustomSpannedStringBuilder provider. get() forwards to provide(), which resolves both providers
 * and passes the results to the static newInstance. newInstance can also be called directly with
 * ready-made dependencies, bypassing the providers.
 */
package nz.co.brisatra.config2;

import dagger.internal.Factory;

import javax.inject.Provider;

import nz.co.brisatra.firestore.ServiceMessageManager;
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder;

public final class ViewModelDependencyFactory implements Factory<ServiceMessageViewModel> {
  private final Provider<ServiceMessageManager> serviceMessageManagerProvider;

  private final Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider;

  public ViewModelDependencyFactory(Provider<ServiceMessageManager> serviceMessageManagerProvider,
      Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider) {
    this.serviceMessageManagerProvider = serviceMessageManagerProvider;
    this.customSpannedStringBuilderProvider = customSpannedStringBuilderProvider;
  }

  @Override
  public ServiceMessageViewModel get() {
    return provide();
  }

  public ServiceMessageViewModel provide() {
    // The manager provider is queried before the string builder provider because arguments are
    // evaluated left to right. An exception from the first call prevents the second.
    return newInstance(serviceMessageManagerProvider.get(),
        customSpannedStringBuilderProvider.get());
  }

  public static ViewModelDependencyFactory create(
      Provider<ServiceMessageManager> serviceMessageManagerProvider,
      Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider) {
    return new ViewModelDependencyFactory(serviceMessageManagerProvider,
        customSpannedStringBuilderProvider);
  }

  /**
   * Provides a new instance of the {@code ServiceMessageViewModel} class.
   */
  public static ServiceMessageViewModel newInstance(ServiceMessageManager serviceMessageManager,
      CustomSpannedStringBuilder customSpannedStringBuilder) {
    // The argument order must follow the ServiceMessageViewModel constructor; the two types
    // differ, so a swap fails to compile.
    return new ServiceMessageViewModel(serviceMessageManager, customSpannedStringBuilder);
  }
}
