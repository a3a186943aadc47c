/*
 * Declares the injector type for SearchActivity, along with a nested factory interface that
 * creates that injector.
 */
package nz.co.brisatra.di.module;

import nz.co.brisatra.feature.search.SearchActivity;

import dagger.android.AndroidInjector;

public abstract class SearchActivityModule {

    /**
     * Its inherited inject method takes a SearchActivity instance.
     */
    public interface Subcomponent extends AndroidInjector<SearchActivity> {
        /**
         * The Factory that creates the SearchActivity injector.
         */
        public interface Factory extends AndroidInjector.Factory<SearchActivity> { }
    }

}
