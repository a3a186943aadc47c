/*
 * Static helper that rebuilds a DataSpec through buildUpon with only the URI replaced.
 */
package com.bitmovin.player.http;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

/** Copies of a DataSpec that differ only in their URI. */
final class DataSpecUtils {
    private DataSpecUtils() {
    }

    /**
     * Every other field of dataSpec carries over unchanged.
     */
    static DataSpec withUri(DataSpec dataSpec, Uri uri) {
        return dataSpec.buildUpon().setUri(uri).build();
    }
}
