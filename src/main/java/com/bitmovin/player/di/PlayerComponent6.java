/*
 * Its Factory takes the context, player config and licence key holder, and the built component
 * gives the player. PlayerComponent in the component package extends it.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source2.LicenseKeyHolder;

/**
 * A built player graph as the player factory sees it: it hands out the player.
 */
public interface PlayerComponent6 {

    interface Factory {
        PlayerComponent6 createPlayerComponent(Context context, PlayerConfig config, LicenseKeyHolder licenseKeyHolder);
    }

    Player getPlayer();
}
