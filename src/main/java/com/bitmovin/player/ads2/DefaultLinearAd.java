/*
 * Value object describing a linear ad: size, duration, linearity, id, skip offset, media and
 * click-through URLs and ad data. Equality, hashing and the string form cover all nine fields, so
 * two instances with equal fields are interchangeable as map keys or set members. The masked
 * constructor fills defaults for omitted arguments before delegating to the full constructor.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdData;
import com.bitmovin.player.api.advertising.LinearAd;

public final class DefaultLinearAd implements LinearAd {

    /**
     * Fields are final and set once in the constructor; the getters simply return them.
     */
    private final int width;
    private final int height;
    private final double duration;
    private final boolean linear;
    private final String id;
    private final Double skippableAfter;
    private final String mediaFileUrl;
    private final String clickThroughUrl;
    private final AdData data;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public double getDuration() {
        return this.duration;
    }

    public boolean isLinear() {
        return this.linear;
    }

    public String getId() {
        return this.id;
    }

    public Double getSkippableAfter() {
        return this.skippableAfter;
    }

    public String getMediaFileUrl() {
        return this.mediaFileUrl;
    }

    public String getClickThroughUrl() {
        return this.clickThroughUrl;
    }

    public AdData getData() {
        return this.data;
    }

    public DefaultLinearAd(int width,
                           int height,
                           double duration,
                           boolean linear,
                           String id,
                           Double skippableAfter,
                           String mediaFileUrl,
                           String clickThroughUrl,
                           AdData data
    ) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.linear = linear;
        this.id = id;
        this.skippableAfter = skippableAfter;
        this.mediaFileUrl = mediaFileUrl;
        this.clickThroughUrl = clickThroughUrl;
        this.data = data;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public DefaultLinearAd(int width, int height, double duration, boolean linear, String id, Double skippableAfter, String mediaFileUrl, String clickThroughUrl, AdData data, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits used: 1 width, 2 height, 8 linear (default true), 16 id, 32 skippableAfter, 64
        // mediaFileUrl, 128 clickThroughUrl, 256 data; no bit covers duration, which is always
        // taken as given. Example: mask 3 yields width 0 and height 0 with all other arguments
        // kept.
        this((defaultsMask & 1) != 0 ? 0 : width, (defaultsMask & 2) != 0 ? 0 : height, duration, (defaultsMask & 8) != 0 ? true : linear, (defaultsMask & 16) != 0 ? null : id, (defaultsMask & 32) != 0 ? null : skippableAfter, (defaultsMask & 64) != 0 ? null : mediaFileUrl, (defaultsMask & 128) != 0 ? null : clickThroughUrl, (defaultsMask & 256) != 0 ? null : data);
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch; nullable
     * fields compare equal when both are null.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DefaultLinearAd)) {
            return false;
        }

        DefaultLinearAd adObj = (DefaultLinearAd)other;

        if (this.getWidth() != adObj.getWidth()) {
            return false;
        }
        if (this.getHeight() != adObj.getHeight()) {
            return false;
        }
        // Duration is compared as a boxed Double, so NaN equals NaN while 0.0 and -0.0 differ,
        // which matches the Double.hashCode used in hashCode().
        if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.valueOf(this.getDuration()), Double.valueOf(adObj.getDuration()))) {
            return false;
        }
        if (this.isLinear() != adObj.isLinear()) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.getId(), (Object)adObj.getId())) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.getSkippableAfter(), adObj.getSkippableAfter())) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.getMediaFileUrl(), (Object)adObj.getMediaFileUrl())) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.getClickThroughUrl(), (Object)adObj.getClickThroughUrl())) {
            return false;
        }

        // data is compared with its own equals, so its type decides what counts as equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.getData(), adObj.getData());
    }

    /**
     * Folds each field into the result with the usual multiply-by-31 step, using 0 for null fields
     * and 1 or 0 for linear, so it stays consistent with equals.
     */
    public int hashCode() {

        int adWidth = this.getWidth();
        int result = adWidth;
        adWidth = this.getHeight();
        // Width 2 and height 3 give 2 * 31 + 3 = 65 at this point, before duration is added.
        result = result * 31 + adWidth;
        adWidth = Double.hashCode(this.getDuration());
        result = result * 31 + adWidth;

        byte adIsLinear = this.isLinear() ? (byte)1 : 0;
        result = result * 31 + adIsLinear;
        result = result * 31 + (this.getId() == null ? 0 : this.getId().hashCode());
        result = result * 31 + (this.getSkippableAfter() == null ? 0 : this.getSkippableAfter().hashCode());
        result = result * 31 + (this.getMediaFileUrl() == null ? 0 : this.getMediaFileUrl().hashCode());
        result = result * 31 + (this.getClickThroughUrl() == null ? 0 : this.getClickThroughUrl().hashCode());
        result = result * 31 + (this.getData() != null ? this.getData().hashCode() : 0);
        return result;
    }

    /**
     * Renders every field as name=value in declaration order, printing null fields as null.
     */
    public String toString() {

        return "DefaultLinearAd(width=" +
            this.getWidth() + ", height=" +
            this.getHeight() + ", duration=" +
            this.getDuration() + ", isLinear=" +
            this.isLinear() + ", id=" +
            this.getId() + ", skippableAfter=" +
            this.getSkippableAfter() + ", mediaFileUrl=" +
            this.getMediaFileUrl() + ", clickThroughUrl=" +
            this.getClickThroughUrl() + ", data=" +
            this.getData() + ")";
    }
}
