package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.player.EPGViewFragment;

public abstract class PlayerFragmentModule {

    /**
     * Members injector for EPGViewFragment, one per fragment instance.
     */
    public interface Subcomponent extends AndroidInjector<EPGViewFragment> {
        interface Factory extends AndroidInjector.Factory<EPGViewFragment> {
        }
    }

}
