package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.player.EpgViewFragment;

public abstract class PlayerFragmentModule {

    /**
     * Members injector for EpgViewFragment, one per fragment instance.
     */
    public interface Subcomponent extends AndroidInjector<EpgViewFragment> {
        interface Factory extends AndroidInjector.Factory<EpgViewFragment> {
        }
    }

}
