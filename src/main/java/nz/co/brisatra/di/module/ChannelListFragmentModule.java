/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into a
 * PayPerViewFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.content.PayPerViewFragment;

public abstract class ChannelListFragmentModule {

    public interface Subcomponent extends AndroidInjector<PayPerViewFragment> {
        interface Factory extends AndroidInjector.Factory<PayPerViewFragment> {
        }
    }
}
