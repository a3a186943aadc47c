/*
 * Holds the fields every downloadable option entry shares: identity, media format, the StreamKey
 * of its track, and a download state fixed at construction. Only the requested action can change
 * afterwards. setAction runs each non-null action through OfflineOptionValidator against the
 * stored state, so an action that conflicts with that state is refused with
 * IllegalOperationException and the previous action stays.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.google.android.exoplayer2.offline.StreamKey;

public abstract class BaseOfflineOptionEntry implements KeyedOfflineOptionEntry {
    /**
     * Being transient, the chosen action is skipped by Java serialization and by Gson's default
     * settings, so it is not written out with the rest of the entry.
     */
    private transient OfflineOptionEntryAction action;
    private final int bitrate;
    private final String codecs;
    private final String id;
    private final String language;
    private final String mimeType;
    private final OfflineOptionEntryState state;
    private final StreamKey streamKey;

    public BaseOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, StreamKey streamKey, OfflineOptionEntryState state) {
        this.id = id;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.language = language;
        this.streamKey = streamKey;
        this.state = state;
    }

    @Override // com.bitmovin.player.offline2.KeyedOfflineOptionEntry
    public StreamKey getStreamKey() {
        return this.streamKey;
    }

    @Override
    public OfflineOptionEntryAction getAction() {
        return this.action;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }

    @Override
    public String getCodecs() {
        return this.codecs;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getLanguage() {
        return this.language;
    }

    @Override
    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public OfflineOptionEntryState getState() {
        return this.state;
    }

    @Override
    public void setAction(OfflineOptionEntryAction offlineOptionEntryAction) throws IllegalOperationException {
        // Null clears the action without validation, so an entry in any state can be reset.
        if (offlineOptionEntryAction == null) {
            this.action = null;
            return;
        }
        // Validation runs before the assignment. For example, state Downloaded with action
        // Download throws and leaves the earlier action in place.
        OfflineOptionValidator.validateAction(getState(), offlineOptionEntryAction);
        this.action = offlineOptionEntryAction;
    }
}
