/*
 * Thumbnail download option built on BaseOfflineOptionEntry from only an id, a stream key and a
 * state. The bitrate is fixed to -1, and the mime type, codecs and language are null.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.google.android.exoplayer2.offline.StreamKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ThumbnailOptionEntryImpl extends BaseOfflineOptionEntry implements ThumbnailOptionEntry {
    // Default-argument form: bit 2 of the mask substitutes an empty stream key.
    public ThumbnailOptionEntryImpl(String id, StreamKey streamKey, OfflineOptionEntryState state, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 of the mask is read, and the marker is ignored; when that bit is clear the
        // given key is used as is.
        this(id, (mask & 2) != 0 ? new StreamKey(0, 0, 0) : streamKey, state);
    }

    public ThumbnailOptionEntryImpl(String id, StreamKey trackKey, OfflineOptionEntryState state) {
        super(id, -1, null, null, null, trackKey, state);
    }
}
