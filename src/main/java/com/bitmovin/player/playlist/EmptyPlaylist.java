/*
 * Playlist with no sources: getSources returns one shared empty list, and seek only checks its
 * argument for null and otherwise does nothing.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source2.ManagedSource;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyPlaylist implements InternalPlaylistApi {
    public static final EmptyPlaylist INSTANCE = new EmptyPlaylist();
    /**
     * The same immutable empty list is returned on every call.
     */
    private static final List<ManagedSource> emptySources = CollectionsKt.emptyList();

    private EmptyPlaylist() {
    }

    @Override
    public List<ManagedSource> getSources() {
        return emptySources;
    }

    @Override
    public void seek(Source source, double time) {
        Intrinsics.checkNotNullParameter(source, "source");
    }
}
