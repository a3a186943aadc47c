/*
 * Stand-in for ExoPlayer's util.ParsableByteArray (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.util;

import java.nio.charset.StandardCharsets;

/** Bytes read line by line. */
public final class ParsableByteArray {
    private byte[] data = new byte[0];
    private int position;
    private int limit;

    public void reset(byte[] data) {
        this.data = data;
        this.position = 0;
        this.limit = data.length;
    }

    /** The next line without its terminator (\n, \r or \r\n), or null at the end. */
    public String readLine() {
        if (position >= limit) return null;
        int end = position;
        while (end < limit && data[end] != '\n' && data[end] != '\r') end++;
        // A leading UTF-8 byte order mark stays in the line, where ExoPlayer's readLine skips it.
        String line = new String(data, position, end - position, StandardCharsets.UTF_8);
        position = end;
        if (position < limit && data[position] == '\r') position++;
        if (position < limit && data[position] == '\n') position++;
        return line;
    }
}
