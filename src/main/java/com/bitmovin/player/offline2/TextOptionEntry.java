/*
 * Text-track download option that adds no fields to BaseOfflineOptionEntry; its own type, which
 * implements TextOfflineOptionEntry, is what marks an entry as text.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry;
import com.google.android.exoplayer2.offline.StreamKey;

public final class TextOptionEntry extends BaseOfflineOptionEntry implements TextOfflineOptionEntry {
    public TextOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
    }
}
