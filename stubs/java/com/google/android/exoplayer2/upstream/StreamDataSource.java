/*
 * Stand-in for ExoPlayer's upstream.AssetDataSource and ContentDataSource's common reading (stand-in helper) (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Reads an InputStream that a subclass opens for the spec's URI. */
abstract class StreamDataSource implements DataSource {
    private final ArrayList<TransferListener> listeners = new ArrayList<>();
    private InputStream in;
    private Uri uri;
    private DataSpec dataSpec;

    protected abstract InputStream openStream(Uri uri) throws IOException;

    @Override
    public void addTransferListener(TransferListener transferListener) {
        listeners.add(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        uri = dataSpec.uri;
        in = openStream(uri);
        long skipped = in.skip(dataSpec.position);
        if (skipped < dataSpec.position) throw new IOException("Position out of range");
        for (TransferListener l : listeners) l.onTransferStart(this, dataSpec, false);
        // The spec's length is returned as given, and reads never stop at it. ExoPlayer's asset
        // and content sources count down the remaining bytes and end input at that length.
        return dataSpec.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = in.read(buffer, offset, readLength);
        if (read == -1) return C.RESULT_END_OF_INPUT;
        for (TransferListener l : listeners) l.onBytesTransferred(this, dataSpec, false, read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        if (in != null) {
            in.close();
            in = null;
            for (TransferListener l : listeners) l.onTransferEnd(this, dataSpec, false);
        }
    }
}
