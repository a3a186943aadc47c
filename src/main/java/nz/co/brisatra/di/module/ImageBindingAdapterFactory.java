/*
 * Yields the AppBindingComponent used for data binding by passing the EnvironmentConfig from its
 * provider to ViewModule.provideViewStyle. DaggerImageBindingComponent wraps this factory in
 * DoubleCheck, so within that component the factory runs once and the EnvironmentConfig is read
 * once.
 */
package nz.co.brisatra.di.module;

import javax.inject.Provider;

import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.view.adapter.AppBindingComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageBindingAdapterFactory implements Factory<AppBindingComponent> {
  private final ViewModule viewModule;

  private final Provider<EnvironmentConfig> environmentConfigProvider;

  public ImageBindingAdapterFactory(ViewModule viewModule,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    this.viewModule = viewModule;
    this.environmentConfigProvider = environmentConfigProvider;
  }

  @Override
  public AppBindingComponent get() {
    return provideImageBindingAdapter(viewModule, environmentConfigProvider.get());
  }

  public static ImageBindingAdapterFactory create(ViewModule viewModule,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    // Captures the module and provider; nothing is built until get().
    return new ImageBindingAdapterFactory(viewModule, environmentConfigProvider);
  }

  public static AppBindingComponent provideImageBindingAdapter(ViewModule instance,
      EnvironmentConfig environmentConfig) {
    // A null from provideViewStyle throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideViewStyle(environmentConfig));
  }
}
