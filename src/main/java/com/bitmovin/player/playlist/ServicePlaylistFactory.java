/*
 * Dependency-injection factory that builds a new ServicePlaylist on each get or createPlaylist
 * call, resolving both providers at call time.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Provider;

public final class ServicePlaylistFactory implements dagger.internal.Factory {
    private final Provider<SourceCollection> sourceProvider;
    private final Provider<PlaybackControls> playbackServiceProvider;

    public ServicePlaylistFactory(Provider<SourceCollection> provider, Provider<PlaybackControls> provider2) {
        this.sourceProvider = provider;
        this.playbackServiceProvider = provider2;
    }

    public ServicePlaylist createPlaylist() {
        // Provider scoping, not this factory, decides whether the dependencies are shared between
        // playlists.
        return newInstance(sourceProvider.get(), playbackServiceProvider.get());
    }

    @Override
    public Object get() {
        return createPlaylist();
    }

    public static ServicePlaylistFactory create(Provider<SourceCollection> provider, Provider<PlaybackControls> provider2) {
        return new ServicePlaylistFactory(provider, provider2);
    }

    public static ServicePlaylist newInstance(SourceCollection sourceProvider, PlaybackControls playbackService) {
        return new ServicePlaylist(sourceProvider, playbackService);
    }
}
