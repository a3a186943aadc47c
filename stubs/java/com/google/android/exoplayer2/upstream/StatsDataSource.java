/*
 * Stand-in for ExoPlayer's upstream.StatsDataSource (ParsingLoadable.dataSource; its wrapped dataSource opened) (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

/** Wraps a data source and counts the bytes read. */
public final class StatsDataSource implements DataSource {
    public final DataSource dataSource;
    private long bytesRead;

    public StatsDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public long getBytesRead() { return bytesRead; }

    @Override public void addTransferListener(TransferListener transferListener) { dataSource.addTransferListener(transferListener); }

    /**
     * This only forwards the call. ExoPlayer's version also records the opened URI and the
     * response headers.
     */
    @Override public long open(DataSpec dataSpec) throws IOException { return dataSource.open(dataSpec); }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = dataSource.read(buffer, offset, readLength);
        if (read > 0) bytesRead += read;
        return read;
    }

    @Override public Uri getUri() { return dataSource.getUri(); }

    @Override public void close() throws IOException { dataSource.close(); }
}
