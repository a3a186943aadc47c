/*
 * Callback contract for metadata that has been buffered, delivered with its time and a boxed
 * stream id.
 */
package com.bitmovin.player.metadata;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadataBuffered(Metadata metadata, double time, Integer streamId);
}
