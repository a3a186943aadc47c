package nz.co.brisatra.di.module;

import nz.co.brisatra.view.PayPerViewActivity;

import dagger.android.AndroidInjector;

/**
 * Holds the injector subcomponent for PayPerViewActivity; the class only groups the nested types.
 */
public abstract class PayPerViewActivityModule {

    public interface PayPerViewActivitySubcomponent extends AndroidInjector<PayPerViewActivity> {
        /**
         * The Builder is the factory that creates this activity's injector.
         */
        interface Builder extends AndroidInjector.Factory<PayPerViewActivity> { }
    }

}
