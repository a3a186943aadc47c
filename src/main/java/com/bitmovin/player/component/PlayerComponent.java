/*
 * Extends PlayerComponent6, so the player factory can use it through that interface, and adds the
 * factory that makes each playlist's component. Its own Factory builds it from a context, a player
 * config and a licence key holder.
 */
package com.bitmovin.player.component;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.di.PlayerComponent6;
import com.bitmovin.player.source2.LicenseKeyHolder;

/**
 * Player scope of the player graph: the player and a factory for playlist components.
 */
public interface PlayerComponent extends PlayerComponent6 {

    interface Factory {
        PlayerComponent create(Context context, PlayerConfig config, LicenseKeyHolder licenseKeyHolder);
    }

    PlaylistComponentBase.Factory getPlaylistComponentFactory();

    @Override
    Player getPlayer();
}
