/*
 * Immutable value holder for one image stream: its URI, bandwidth, codec list, resolution, and
 * optional name and language. Equality, hashing and the string form cover all six fields, so
 * instances built from equal values compare equal and can serve as map keys. Only the URI and
 * resolution can be read from outside.
 */
package com.bitmovin.player.hls3;

import com.bitmovin.player.config.Resolution;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageStreamInfo {
    private final int bandwidth;

    private final List<String> codecs;
    private final String language;
    private final String name;

    private final Resolution resolution;

    private final String uri;

    /**
     * uri, codecs and resolution must be non-null, and each Intrinsics check throws naming the
     * parameter otherwise. name and language may be null. The codecs list is stored as given, not
     * copied.
     */
    public ImageStreamInfo(String uri, int bandwidth, List<String> codecs, Resolution resolution, String name, String language) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(codecs, "codecs");
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        this.uri = uri;
        this.bandwidth = bandwidth;
        this.codecs = codecs;
        this.resolution = resolution;
        this.name = name;
        this.language = language;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageStreamInfo)) {
            return false;
        }
        ImageStreamInfo imageStreamInfo = (ImageStreamInfo) other;
        return Intrinsics.areEqual(this.uri, imageStreamInfo.uri) && this.bandwidth == imageStreamInfo.bandwidth && Intrinsics.areEqual(this.codecs, imageStreamInfo.codecs) && Intrinsics.areEqual(this.resolution, imageStreamInfo.resolution) && Intrinsics.areEqual(this.name, imageStreamInfo.name) && Intrinsics.areEqual(this.language, imageStreamInfo.language);
    }

    public final Resolution getResolution() {
        return this.resolution;
    }

    public final String getUri() {
        return this.uri;
    }

    public int hashCode() {
        // The fields are folded with a multiplier of 31 in the order uri, bandwidth, codecs,
        // resolution. The three non-null fields are dereferenced directly.
        int hashCode = ((((((this.uri.hashCode() * 31) + Integer.hashCode(this.bandwidth)) * 31) + this.codecs.hashCode()) * 31) + this.resolution.hashCode()) * 31;
        String str = this.name;
        // A null name or language adds 0, which keeps the hash in step with equals, where two
        // nulls count as equal.
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.language;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "ImageStreamInfo(uri=" + this.uri + ", bandwidth=" + this.bandwidth + ", codecs=" + this.codecs + ", resolution=" + this.resolution + ", name=" + this.name + ", language=" + this.language + ")";
    }
}
