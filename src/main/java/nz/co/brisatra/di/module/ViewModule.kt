/*
 * Provides the binding component for views from the environment config. The provider has no scope,
 * so each request builds a new component around the same config.
 */
package nz.co.brisatra.di.module

import dagger.Module
import dagger.Provides
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.view.adapter.AppBindingComponent

/**
 * The image binding adapter of the data binding component.
 */
@Module
class ViewModule {

    @Provides
    fun provideViewStyle(environmentConfig: EnvironmentConfig): AppBindingComponent =
        AppBindingComponent(environmentConfig)
}
