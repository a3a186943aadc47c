/*
 * Stand-in for ExoPlayer's MediaItem (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import com.google.android.exoplayer2.offline.StreamKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What to play: a URI with its MIME type, stream keys, cache key, tag and live offset. */
public class MediaItem {
    /** Null when the item has no URI. */
    public final PlaybackProperties playbackProperties;
    /**
     * This holds only the target offset, whereas ExoPlayer's LiveConfiguration also carries
     * minimum and maximum offsets and playback speeds.
     */
    public final LiveConfiguration liveConfiguration;

    /**
     * There is no equals or hashCode here, so two items built alike compare unequal, whereas
     * ExoPlayer's MediaItem compares them by value.
     */
    MediaItem(PlaybackProperties playbackProperties, LiveConfiguration liveConfiguration) {
        this.playbackProperties = playbackProperties;
        this.liveConfiguration = liveConfiguration;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;
        private List<StreamKey> streamKeys = Collections.emptyList();
        private String customCacheKey;
        private Object tag;
        private long liveTargetOffsetMs = C.TIME_UNSET;

        public Builder() {
        }

        Builder(MediaItem item) {
            liveTargetOffsetMs = item.liveConfiguration.targetOffsetMs;
            PlaybackProperties p = item.playbackProperties;
            if (p != null) {
                uri = p.uri;
                mimeType = p.mimeType;
                streamKeys = p.streamKeys;
                customCacheKey = p.customCacheKey;
                tag = p.tag;
            }
        }

        public Builder setUri(String uri) { return setUri(uri == null ? null : Uri.parse(uri)); }
        public Builder setUri(Uri uri) { this.uri = uri; return this; }
        public Builder setMimeType(String mimeType) { this.mimeType = mimeType; return this; }

        public Builder setStreamKeys(List<StreamKey> streamKeys) {
            this.streamKeys = streamKeys == null || streamKeys.isEmpty() ? Collections.<StreamKey>emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(streamKeys));
            return this;
        }

        public Builder setCustomCacheKey(String customCacheKey) { this.customCacheKey = customCacheKey; return this; }
        public Builder setTag(Object tag) { this.tag = tag; return this; }

        public Builder setLiveTargetOffsetMs(long liveTargetOffsetMs) { this.liveTargetOffsetMs = liveTargetOffsetMs; return this; }

        /**
         * ExoPlayer's build also sets a media id, metadata and clipping settings, none of which
         * this item carries.
         */
        public MediaItem build() {
            PlaybackProperties p = uri == null ? null
                    : new PlaybackProperties(uri, mimeType, streamKeys, customCacheKey, tag);
            return new MediaItem(p, new LiveConfiguration(liveTargetOffsetMs));
        }
    }

    /**
     * There are no DRM, ads or subtitle entries here, which ExoPlayer's version also holds.
     */
    public static class PlaybackProperties {
        public final Uri uri;
        public final String mimeType;
        public final List<StreamKey> streamKeys;
        public final String customCacheKey;
        public final Object tag;

        PlaybackProperties(Uri uri, String mimeType, List<StreamKey> streamKeys, String customCacheKey,
Object tag) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.streamKeys = streamKeys;
            this.customCacheKey = customCacheKey;
            this.tag = tag;
        }
    }

    public static final class LiveConfiguration {
        public final long targetOffsetMs;

        LiveConfiguration(long targetOffsetMs) {
            this.targetOffsetMs = targetOffsetMs;
        }
    }

    public static class SubtitleConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final String language;
        public final String label;
        public final int selectionFlags;
        public final int roleFlags;

        SubtitleConfiguration(Builder b) {
            uri = b.uri;
            mimeType = b.mimeType;
            language = b.language;
            label = b.label;
            selectionFlags = b.selectionFlags;
            roleFlags = b.roleFlags;
        }

        public static final class Builder {
            private final Uri uri;
            private String mimeType;
            private String language;
            private String label;
            private int selectionFlags;
            private int roleFlags;

            public Builder(Uri uri) {
                this.uri = uri;
            }

            public Builder setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
            public Builder setLanguage(String language) { this.language = language; return this; }
            public Builder setLabel(String label) { this.label = label; return this; }
            public Builder setSelectionFlags(int selectionFlags) { this.selectionFlags = selectionFlags; return this; }
            public Builder setRoleFlags(int roleFlags) { this.roleFlags = roleFlags; return this; }

            public SubtitleConfiguration build() {
                return new SubtitleConfiguration(this);
            }
        }
    }
}
