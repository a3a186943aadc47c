/*
 * Declares the AndroidInjector subcomponent and its factory that inject members into a
 * ContentFragment.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.content.ContentFragment;

public abstract class ChannelDetailFragmentModule {

    public interface Subcomponent extends AndroidInjector<ContentFragment> {
        interface Factory extends AndroidInjector.Factory<ContentFragment> {
        }
    }
}
