/*
 * Playlist view that reads its sources from the source collection but sends seeks to whichever
 * player the supplied function returns. The function is invoked on every seek, so the target
 * player can change between calls.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.ads.PlayerApi;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.SourceCollection;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivePlayerPlaylist implements InternalPlaylistApi {
    private final SourceCollection sourceProvider;
    private final Function0<PlayerApi> activePlayerProvider;

    /**
     * The cast only changes the generic type; the function is used solely to read a player.
     */
    public ActivePlayerPlaylist(SourceCollection sourceProvider, Function0<? extends PlayerApi> getActiveOrTransitioningPlayer) {
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(getActiveOrTransitioningPlayer, "getActiveOrTransitioningPlayer");
        this.sourceProvider = sourceProvider;
        this.activePlayerProvider = (Function0<PlayerApi>) getActiveOrTransitioningPlayer;
    }

    @Override
    public List<ManagedSource> getSources() {
        return sourceProvider.getSources();
    }

    @Override
    public void seek(Source source, double time) {
        Intrinsics.checkNotNullParameter(source, "source");

        // A null player, or a player without a playlist, makes the seek a silent no-op.
        PlayerApi player = activePlayerProvider.invoke();
        if (player == null) return;
        PlaylistApi playlist = player.getPlaylist();
        if (playlist == null) return;
        playlist.seek(source, time);
    }
}
