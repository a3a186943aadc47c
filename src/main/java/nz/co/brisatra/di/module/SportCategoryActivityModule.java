/*
 * Declares the injector type for SportCategoryActivity, along with a nested factory interface that
 * creates that injector.
 */
package nz.co.brisatra.di.module;

import nz.co.brisatra.view.SportCategoryActivity;

import dagger.android.AndroidInjector;

public abstract class SportCategoryActivityModule {

    /**
     * Its inherited inject method takes a SportCategoryActivity instance.
     */
    public interface Subcomponent extends AndroidInjector<SportCategoryActivity> {
        /**
         * The Factory that creates the SportCategoryActivity injector.
         */
        public interface Factory extends AndroidInjector.Factory<SportCategoryActivity> { }
    }

}
