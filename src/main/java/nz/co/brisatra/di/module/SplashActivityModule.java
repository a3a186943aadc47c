/*
 * Declares the injector type for SplashActivity, along with a nested factory interface that
 * creates that injector.
 */
package nz.co.brisatra.di.module;

import nz.co.brisatra.view.SplashActivity;

import dagger.android.AndroidInjector;

public abstract class SplashActivityModule {

    /**
     * Its inherited inject method takes a SplashActivity instance.
     */
    public interface Subcomponent extends AndroidInjector<SplashActivity> {
        /**
         * The Factory that creates the SplashActivity injector.
         */
        public interface Factory extends AndroidInjector.Factory<SplashActivity> { }
    }

}
