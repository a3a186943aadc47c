/*
 * Reads a variant index from a stream key, which only a VariantStreamKey carries.
 */
package com.bitmovin.player.offline3;

import com.bitmovin.player.download.VariantStreamKey;
import com.google.android.exoplayer2.offline.StreamKey;

public final class StreamKeyUtilsKt {

    public static final int getVariantIndex(StreamKey key) {
        return resolveVariantIndex(key);
    }

    // Returns -1 when the key carries no variant information
    private static final int resolveVariantIndex(StreamKey key) {
        VariantStreamKey variantKey;
        if (key instanceof VariantStreamKey) {
            variantKey = (VariantStreamKey) key;
        } else {
            variantKey = null;
        }
        // For a VariantStreamKey, its track index is the variant index; a plain StreamKey yields
        // -1 whatever its own trackIndex field holds.
        return variantKey == null ? -1 : variantKey.getTrackIndex();
    }
}
