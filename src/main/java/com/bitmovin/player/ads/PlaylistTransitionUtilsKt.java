/*
 * Reports whether a playlist transition moves between sources whose VR configs declare different
 * VR content types, comparing the two values with !=.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

public final class PlaylistTransitionUtilsKt {
    private static final boolean compareVrContentTypes(PlayerEvent.PlaylistTransition playlistTransition) {
        return playlistTransition.getFrom().getConfig().getVrConfig().getVrContentType() != playlistTransition.getTo().getConfig().getVrConfig().getVrContentType();
    }

    public static final boolean isVrContentTypeChanged(PlayerEvent.PlaylistTransition playlistTransition) {
        return compareVrContentTypes(playlistTransition);
    }
}
