/*
 * Base playlist that lists sources from the source collection and implements seek by asking the
 * playback controls to select a source at a given time. Subclasses reach the private constructor
 * through the public one, whose extra marker argument is ignored and passed as null.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.SourceCollection;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatingPlaylist implements InternalPlaylistApi {
    private final SourceCollection sourceProvider;
    private final PlaybackControls playbackService;

    private DelegatingPlaylist(SourceCollection sourceProvider, PlaybackControls playbackService) {
        this.sourceProvider = sourceProvider;
        this.playbackService = playbackService;
    }

    @Override
    public List<ManagedSource> getSources() {
        return sourceProvider.getSources();
    }

    @Override
    public void seek(Source source, double time) {
        Intrinsics.checkNotNullParameter(source, "source");

        // The source must be a ManagedSource; any other Source type makes this cast throw
        // ClassCastException.
        playbackService.selectSource((ManagedSource) source, time);
    }

    public DelegatingPlaylist(SourceCollection sourceProvider, PlaybackControls playbackService, DefaultConstructorMarker $constructor_marker) {
        this(sourceProvider, playbackService);
    }
}
