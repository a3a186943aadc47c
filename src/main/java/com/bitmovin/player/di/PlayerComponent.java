/*
 * Top-level dependency graph for one player. A factory builds it from a Context, a PlayerConfig
 * and a LicenseKeyHolder, and it hands out the Player and a factory for playlist subgraphs.
 * createFactory adapts the generated factory's create method to PlayerComponent6.Factory.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.component.DaggerPlayerComponent;
import com.bitmovin.player.source2.LicenseKeyHolder;

public interface PlayerComponent {

    interface PlayerComponentFactory {
        PlayerComponent create(Context context,
                               PlayerConfig config,
                               LicenseKeyHolder licenseKeyHolder);
    }

    PlaylistComponent.PlaylistComponentFactory getPlaylistComponent();

    Player getPlayer();

    /**
     * Entry to the player graph built by DaggerPlayerComponent.
     */
    static PlayerComponent6.Factory createFactory() {
        return DaggerPlayerComponent.factory()::create;
    }
}
