/*
 * Keeps a download state per track in a concurrent map keyed by a TrackKey built from the stream
 * key's indexes. A missing entry reads as NotDownloaded, so storing NotDownloaded removes the
 * entry. clearStates returns every track to that default.
 */
package com.bitmovin.player.download2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.concurrent.ConcurrentHashMap;

public class OfflineStateStore {
    private final ConcurrentHashMap<TrackKey, OfflineOptionEntryState> states = new ConcurrentHashMap<>();

    public final OfflineOptionEntryState getState(StreamKey key) {
        OfflineOptionEntryState offlineOptionEntryState = this.states.get(TrackKeyUtilsKt.getTrackKey(key));
        return offlineOptionEntryState != null ? offlineOptionEntryState : OfflineOptionEntryState.NotDownloaded;
    }

    public final void setState(StreamKey key, OfflineOptionEntryState value) {
        // NotDownloaded is the default, so it is not stored
        if (value == OfflineOptionEntryState.NotDownloaded) {
            // Removing instead of storing keeps the map limited to tracks whose state differs from
            // the default.
            this.states.remove(TrackKeyUtilsKt.getTrackKey(key));
        } else {
            this.states.put(TrackKeyUtilsKt.getTrackKey(key), value);
        }
    }

    public void clearStates() {
        this.states.clear();
    }
}
