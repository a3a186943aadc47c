/*
 * Concrete DelegatingPlaylist that behaves exactly like ServiceBackedPlaylist, taking the same
 * injected source collection and playback controls.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ServicePlaylist extends DelegatingPlaylist {
    @Inject
    public ServicePlaylist(SourceCollection sourceProvider, PlaybackControls playbackService) {
        // The null marker only selects the base constructor and is otherwise ignored.
        super(sourceProvider, playbackService, null);
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(playbackService, "playbackService");
    }
}
