/*
 * Declares the injector type for PlayerActivityV2, along with a nested factory interface that
 * creates that injector.
 */
package nz.co.brisatra.di.module;

import nz.co.brisatra.feature.player.PlayerActivityV2;

import dagger.android.AndroidInjector;

public abstract class PlayerActivityV2Module {

    /**
     * Its inherited inject method takes a PlayerActivityV2 instance.
     */
    public interface Subcomponent extends AndroidInjector<PlayerActivityV2> {
        /**
         * The Factory that creates the PlayerActivityV2 injector.
         */
        public interface Factory extends AndroidInjector.Factory<PlayerActivityV2> { }
    }


}
