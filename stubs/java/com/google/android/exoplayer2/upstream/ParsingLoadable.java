/*
 * Stand-in for ExoPlayer's upstream.ParsingLoadable (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Loads a spec fully and parses it into a result. */
public class ParsingLoadable<T> {
    /** Parses a loaded stream. */
    public interface Parser<T> {
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }

    public final DataSpec dataSpec;
    public final int type;
    public final StatsDataSource dataSource;
    public final Parser<? extends T> parser;
    protected volatile T result;

    /**
     * Unlike ExoPlayer, which parses while the source is open, this stub reads every byte into
     * memory, closes the source, then parses. A null URI falls back to the spec's URI, where
     * ExoPlayer throws.
     */
    public ParsingLoadable(DataSource dataSource, DataSpec dataSpec, int type, Parser<? extends T> parser) {
        this.dataSource = new StatsDataSource(dataSource);
        this.dataSpec = dataSpec;
        this.type = type;
        this.parser = parser;
    }

    public static <T> T load(DataSource dataSource, Parser<? extends T> parser, DataSpec dataSpec, int type) throws IOException {
        ParsingLoadable<T> loadable = new ParsingLoadable<>(dataSource, dataSpec, type, parser);
        loadable.load();
        return loadable.getResult();
    }

    public final T getResult() {
        return result;
    }

    public final void load() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.open(dataSpec);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != com.google.android.exoplayer2.C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        Uri uri = dataSource.getUri() != null ? dataSource.getUri() : dataSpec.uri;
        result = parser.parse(uri, new ByteArrayInputStream(out.toByteArray()));
    }
}
