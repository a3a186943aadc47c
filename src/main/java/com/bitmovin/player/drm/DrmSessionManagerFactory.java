package com.bitmovin.player.drm;

import com.bitmovin.player.source2.ManagedSource;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import org.json.JSONException;

public interface DrmSessionManagerFactory {
    /**
     * Creates a DrmSessionManager for a given source.
     *
     * @param source The source for which we want to create a DrmSessionManager
     * @return The DrmSessionManager for the given source.
     */
    DrmSessionManager createDrmSessionManager(ManagedSource source) throws UnsupportedDrmException, JSONException;
}
