/*
 * Declares the injector type for PayPerViewActivity, along with a nested factory interface that
 * creates that injector.
 */
package nz.co.brisatra.di.module;

import nz.co.brisatra.view.PayPerViewActivity;

import dagger.android.AndroidInjector;

public abstract class PayPerViewActivityModule {

    /**
     * Its inherited inject method takes a PayPerViewActivity instance.
     */
    public interface Subcomponent extends AndroidInjector<PayPerViewActivity> {
        /**
         * The Factory that creates this activity's injector.
         */
        interface Factory extends AndroidInjector.Factory<PayPerViewActivity> { }
    }

}
