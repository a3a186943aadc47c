package nz.co.brisatra.di.module;

import nz.co.brisatra.view.SportCategoryActivity;

import dagger.android.AndroidInjector;

/**
 * Holds the injector subcomponent for SportCategoryActivity; the class only groups the nested
 * types.
 */
public abstract class SportCategoryActivityModule {

    public interface SportCategoryActivitySubcomponent extends AndroidInjector<SportCategoryActivity> {
        /**
         * The Builder is the factory that creates the SportCategoryActivity injector.
         */
        public interface Builder extends AndroidInjector.Factory<SportCategoryActivity> { }
    }

}
