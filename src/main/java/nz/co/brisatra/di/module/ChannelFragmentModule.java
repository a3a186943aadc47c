/*
 * Declares the AndroidInjector subcomponent and factory used to inject fields into a
 * ChannelFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.fragment.ChannelFragment;

public abstract class ChannelFragmentModule {

    public interface Subcomponent extends AndroidInjector<ChannelFragment> {
        interface Factory extends AndroidInjector.Factory<ChannelFragment> {
        }
    }
}
