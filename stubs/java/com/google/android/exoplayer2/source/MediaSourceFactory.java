/*
 * Stand-in for ExoPlayer's source.MediaSourceFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/** Makes media sources for media items. */
public interface MediaSourceFactory {
    /** The DRM session manager the sources made afterwards use; null means clear content only. */
    MediaSourceFactory setDrmSessionManager(DrmSessionManager drmSessionManager);

    MediaSource createMediaSource(MediaItem mediaItem);
}
