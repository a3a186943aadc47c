/*
 * Concrete DelegatingPlaylist built from an injected source collection and playback controls; its
 * seeks select sources through the playback controls.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceBackedPlaylist extends DelegatingPlaylist {
    @Inject
    public ServiceBackedPlaylist(SourceCollection sourceProvider, PlaybackControls playbackService) {
        // The null marker only selects the base constructor and is otherwise ignored.
        super(sourceProvider, playbackService, null);
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(playbackService, "playbackService");
    }
}
