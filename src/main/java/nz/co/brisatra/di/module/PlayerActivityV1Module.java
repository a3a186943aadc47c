/*
 * Declares the injector type for PlayerActivityV1, along with a nested factory interface that
 * creates that injector.
 */
package nz.co.brisatra.di.module;

import nz.co.brisatra.feature.player.PlayerActivityV1;

import dagger.android.AndroidInjector;

public abstract class PlayerActivityV1Module {

    /**
     * Its inherited inject method takes a PlayerActivityV1 instance.
     */
    public interface Subcomponent extends AndroidInjector<PlayerActivityV1> {
        /**
         * The Factory that creates the PlayerActivityV1 injector.
         */
        public interface Factory extends AndroidInjector.Factory<PlayerActivityV1> { }
    }


}
