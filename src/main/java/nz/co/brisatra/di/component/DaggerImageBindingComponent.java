/*
 * Builds the component that hands out one AppBindingComponent for data binding, made from a
 * ViewModule and the EnvironmentConfig exposed by a parent AppComponent. Callers use builder(),
 * pass an AppComponent to dependencies(), then call build(), which wires the providers once in
 * initialize(). The first getImageBindingAdapter() call runs ImageBindingAdapterFactory, which
 * reads EnvironmentConfig from the parent through UtilProvider; later calls return that cached
 * object.
 */
package nz.co.brisatra.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nz.co.brisatra.di.module.ImageBindingAdapterFactory;
import nz.co.brisatra.di.module.ViewModule;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.view.adapter.AppBindingComponent;

@SuppressWarnings({"unchecked", "rawtypes", "AnnotateFormatMethod"})
public final class DaggerImageBindingComponent implements ImageBindingComponent {
  private Provider<EnvironmentConfig> utilProvider;

  private Provider<AppBindingComponent> imageAdapterProvider;

  private final DaggerImageBindingComponent daggerImageBindingComponent = this;

  private DaggerImageBindingComponent(ViewModule viewModuleParam, AppComponent appComponentParam) {

    initialize(viewModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ViewModule viewModuleParam, final AppComponent appComponentParam) {
    this.utilProvider = new UtilProvider(appComponentParam);
    // DoubleCheck memoizes the factory, so the adapter and its EnvironmentConfig lookup run once
    // per component, even under concurrent get() calls.
    this.imageAdapterProvider = DoubleCheck.provider(ImageBindingAdapterFactory.create(viewModuleParam, utilProvider));
  }

  @Override
  public AppBindingComponent getImageBindingAdapter() {
    return imageAdapterProvider.get();
  }

  public static final class Builder {
    private ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder dependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ImageBindingComponent build() {
      // The builder has no setter for viewModule, so this branch always supplies a new ViewModule.
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      // Throws IllegalStateException if dependencies() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerImageBindingComponent(viewModule, appComponent);
    }
  }

  private static final class UtilProvider implements Provider<EnvironmentConfig> {
    private final AppComponent appComponent;

    UtilProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EnvironmentConfig get() {
      return provideUtil();
    }

    public EnvironmentConfig provideUtil() {
      EnvironmentConfig currentEnvSettings = appComponent.getEnvSettings();
      // A null from the parent fails here with NullPointerException before reaching the adapter
      // factory.
      return Preconditions.checkNotNullFromComponent(currentEnvSettings);
    }
  }
}
