/*
 * Builds a ViewModelFactory from a provider of a map keyed by ViewModel class, whose values are
 * providers of ViewModel instances. provide() fetches the map once per call and passes it
 * unchanged to the ViewModelFactory constructor through newInstance.
 */
package nz.co.brisatra.config2;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public ViewModelFactoryProvider(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public ViewModelFactory get() {
    return provide();
  }

  public ViewModelFactory provide() {
    // Each call asks the provider for the map again, so a provider that builds a new map may yield
    // a separate map per factory.
    return newInstance(providersProvider.get());
  }

  public static ViewModelFactoryProvider create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    return new ViewModelFactoryProvider(providersProvider);
  }

  /**
   * Provides a new instance of the {@code ViewModelFactory} class.
   */
  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> map) {
    return new ViewModelFactory(map);
  }
}
