/*
 * Builds a MediaSource once a DRM session manager is available.
 */
package com.bitmovin.player.datasource;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;

public interface DrmMediaSourceFactory {
   MediaSource createMediaSource(DrmSessionManager drmSessionManager);
}
