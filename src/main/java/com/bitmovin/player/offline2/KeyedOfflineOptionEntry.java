/*
 * An option entry that also exposes the ExoPlayer StreamKey naming the track it stands for.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.google.android.exoplayer2.offline.StreamKey;

public interface KeyedOfflineOptionEntry extends OfflineOptionEntry {
    StreamKey getStreamKey();
}
