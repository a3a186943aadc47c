/*
 * Maps a Smooth Streaming stream element to an HttpRequestType by reading the element's type and
 * passing it to RequestTypeMapper.toRequestType. DataSourceChunkSourceFactory uses the result to
 * create request-typed data sources.
 */
package com.bitmovin.player.smoothstreaming;

import androidx.annotation.NonNull;

import com.bitmovin.player.api.network.HttpRequestType;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;

public final class SsRequestTypeMapper {

    @NonNull
    public static final HttpRequestType getRequestType(@NonNull SsManifest manifest, int trackGroupIndex) {
        return resolveRequestType(manifest, trackGroupIndex);
    }

    private static final HttpRequestType resolveRequestType(SsManifest manifest, int trackGroupIndex) {
        return com.bitmovin.player.source.RequestTypeMapper.toRequestType(getStreamType(manifest, trackGroupIndex));
    }

    /**
     * trackGroupIndex indexes streamElements directly. It must lie between 0 and
     * streamElements.length - 1, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private static final int getStreamType(SsManifest manifest, int trackGroupIndex) {
        return manifest.streamElements[trackGroupIndex].type;
    }
}
