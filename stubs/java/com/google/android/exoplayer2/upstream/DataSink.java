/*
 * Stand-in for ExoPlayer's upstream.DataSink (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Writes data for a spec. */
public interface DataSink {
    /** Makes data sinks. */
    interface Factory {
        DataSink createDataSink();
    }

    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
