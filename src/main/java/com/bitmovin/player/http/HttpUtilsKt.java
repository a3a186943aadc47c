/*
 * Helpers for data sources: reading a whole source or a fixed number of bytes, narrowing a long to
 * an int with a fallback, and joining multi-valued headers into single strings. The public methods
 * only forward to private implementations.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class HttpUtilsKt {
    public static final byte[] readAllBytes(DataSource dataSource) throws IOException {
        return readUntilEnd(dataSource);
    }

    public static final byte[] readBytes(DataSource dataSource, int length) throws IOException {
        return readExactly(dataSource, length);
    }

    public static final int toIntSafely(long value, Function0 fallback) {
        return clampToInt(value, fallback);
    }

    public static final Map flattenHeaders(Map map) {
        return joinHeaderValues(map);
    }

    /**
     * Reads into a buffer that grows by 2048 bytes whenever it fills, then trims the result to the
     * bytes read. For a 3000-byte source, the first read fills 2048 bytes and the buffer grows to
     * 4096. The next read returns 952, the one after that returns -1, and a 3000-byte copy is
     * returned.
     */
    private static final byte[] readUntilEnd(DataSource dataSource) throws IOException {
        byte[] buffer = new byte[2048];
        int overallBytesRead = 0;

        while (true) {
            int bytesRead = dataSource.read(buffer, overallBytesRead, buffer.length - overallBytesRead);
            // A read of 0 bytes also ends the loop, so it is treated like end of input.
            if (bytesRead == -1 || bytesRead == 0) {
                return ArraysKt.sliceArray(buffer, RangesKt.until(0, overallBytesRead));
            }

            overallBytesRead += bytesRead;
            buffer = growBuffer(buffer, overallBytesRead);
        }
    }

    private static final byte[] growBuffer(byte[] buffer, int usedBytes) {
        // Grows only when full, so the next read always has room and is never asked for 0 bytes.
        if (buffer.length == usedBytes) {
            byte[] result = Arrays.copyOfRange(buffer, 0, buffer.length + 2048);
            return result;
        } else {
            return buffer;
        }
    }

    private static final byte[] readExactly(DataSource dataSource, int length) throws IOException {
        byte[] buffer = new byte[length];
        int offset = 0;

        // Stops early at end of input and leaves the unread tail zero-filled, so the caller cannot
        // tell a short read from real zeros.
        while(offset < length) {
            int bytesRead = dataSource.read(buffer, offset, length - offset);
            if (bytesRead == -1) {
                break;
            }
            offset += bytesRead;
        }

        return buffer;
    }

    private static final int clampToInt(long value, Function0<Integer> fallback) {
        // Values outside int range use the fallback, which runs only in that case. For example,
        // 3000000000 gives the fallback's result, while -5 gives -5.
        return -2147483648L <= value && 2147483647L >= value ? (int)value : ((Number) fallback.invoke()).intValue();
    }

    private static final Map<String, String> joinHeaderValues(Map<String, ? extends List<String>> map) {
        Collection<Pair<String, String>> collection = new ArrayList<>(map.size());
        for (Map.Entry<String, ? extends List<String>> entry : map.entrySet()) {
            // Values are joined with a comma and no length limit, so ["a", "b"] becomes "a,b".
            collection.add(TuplesKt.to(entry.getKey(),
                    CollectionsKt.joinToString(entry.getValue(), ",", "", "", -1, "...", null)));
        }

        return MapsKt.toMap(collection);
    }
}
