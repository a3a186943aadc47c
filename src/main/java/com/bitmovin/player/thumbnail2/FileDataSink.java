/*
 * DataSink that writes the bytes it receives to a local file. The file path is the DataSpec URI as
 * a string. Calls must run open, then write, then close.
 */
package com.bitmovin.player.thumbnail2;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDataSink implements DataSink {

    private OutputStream output;

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        // The URI string is used directly as a filesystem path. The downloader passes plain
        // absolute paths such as the "thn-N" names it builds.
        File file = new File(dataSpec.uri.toString());
        // FileOutputStream truncates an existing file, so reopening a path overwrites it from the
        // start.
        output = new FileOutputStream(file);
    }

    @Override
    public void close() throws IOException {
        // The field is not cleared, so a later close() reaches the same stream again. Closing an
        // already closed FileOutputStream has no effect.
        OutputStream output = this.output;
        if (output != null) {
            output.close();
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Relies on open() having set the stream.
        output.write(buffer, offset, length);
    }
}
