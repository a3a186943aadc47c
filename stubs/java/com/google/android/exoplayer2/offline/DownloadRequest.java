/*
 * Stand-in for ExoPlayer's offline.DownloadRequest (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import android.net.Uri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What to download: id, URI, MIME type, the streams to keep, a cache key and app data. */
public final class DownloadRequest {
    public final String id;
    public final Uri uri;
    public final String mimeType;
    public final List<StreamKey> streamKeys;
    public final String customCacheKey;
    public final byte[] data;

    private DownloadRequest(String id, Uri uri, String mimeType, List<StreamKey> streamKeys, String customCacheKey, byte[] data) {
        this.id = id;
        this.uri = uri;
        this.mimeType = mimeType;
        List<StreamKey> keys = new ArrayList<>(streamKeys);
        Collections.sort(keys);
        this.streamKeys = Collections.unmodifiableList(keys);
        this.customCacheKey = customCacheKey;
        // Keeps the caller's array as given, where ExoPlayer copies it, and never rejects a custom
        // cache key for DASH, HLS or SmoothStreaming content, which ExoPlayer's constructor does.
        this.data = data == null ? new byte[0] : data;
    }

    public static class Builder {
        private final String id;
        private final Uri uri;
        private String mimeType;
        private List<StreamKey> streamKeys = Collections.emptyList();
        private String customCacheKey;
        private byte[] data;

        public Builder(String id, Uri uri) {
            this.id = id;
            this.uri = uri;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setStreamKeys(List<StreamKey> streamKeys) {
            this.streamKeys = streamKeys == null ? Collections.<StreamKey>emptyList() : streamKeys;
            return this;
        }

        public Builder setCustomCacheKey(String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(id, uri, mimeType, streamKeys, customCacheKey, data);
        }
    }
}
