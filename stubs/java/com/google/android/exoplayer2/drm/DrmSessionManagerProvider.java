/*
 * Stand-in for ExoPlayer's drm.DrmSessionManagerProvider (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.MediaItem;

/** Picks the DRM session manager for a media item. */
public interface DrmSessionManagerProvider {
    DrmSessionManager get(MediaItem mediaItem);
}
