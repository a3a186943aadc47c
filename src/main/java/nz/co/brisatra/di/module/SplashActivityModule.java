package nz.co.brisatra.di.module;

import nz.co.brisatra.view.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * Holds the injector subcomponent for SplashActivity.
 */
public abstract class SplashActivityModule {

    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        /**
         * The Builder is the factory that creates the SplashActivity injector.
         */
        public interface Builder extends AndroidInjector.Factory<SplashActivity> { }
    }

}
