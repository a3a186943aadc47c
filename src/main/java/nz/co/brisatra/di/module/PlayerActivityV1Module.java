package nz.co.brisatra.di.module;

import nz.co.brisatra.feature.player.PlayerActivityV1;

import dagger.android.AndroidInjector;

/**
 * Holds the injector subcomponent for PlayerActivityV1; the class only groups the nested types.
 */
public abstract class PlayerActivityV1Module {

    public interface PlayerActivityV1Subcomponent extends AndroidInjector<PlayerActivityV1> {
        /**
         * The Builder is the factory that creates the PlayerActivityV1 injector.
         */
        public interface Builder extends AndroidInjector.Factory<PlayerActivityV1> { }
    }


}
