/*
 * Stand-in for ExoPlayer's upstream.HttpDataSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    public interface Factory extends DataSource.Factory {
    }
    public static abstract class BaseFactory implements Factory {
    }
    public static class HttpDataSourceException extends java.io.IOException {
    }
    public static class InvalidResponseCodeException extends HttpDataSourceException {
    }
    public static class RequestProperties {
    }
}
