/*
 * Value object describing a non-linear overlay ad with size, linearity, id, media and
 * click-through URLs and ad data, but no duration or skip offset. Equality, hashing and the string
 * form cover all seven fields, and the no-argument constructor yields an instance with every field
 * at its default.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdData;
import com.bitmovin.player.api.advertising.OverlayAd;

public final class DefaultOverlayAd implements OverlayAd {

    /**
     * All fields are final and set only through the seven-argument constructor.
     */
    private final int width;
    private final int height;
    private final boolean linear;
    private final String id;
    private final String mediaFileUrl;
    private final String clickThroughUrl;
    private final AdData data;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isLinear() {
        return this.linear;
    }

    public String getId() {
        return this.id;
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

    public DefaultOverlayAd(int width, int height, boolean linear, String id, String mediaFileUrl, String clickThroughUrl, AdData data) {

        this.width = width;
        this.height = height;
        this.linear = linear;
        this.id = id;
        this.mediaFileUrl = mediaFileUrl;
        this.clickThroughUrl = clickThroughUrl;
        this.data = data;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public DefaultOverlayAd(int width, int height, boolean linear, String id, String mediaFileUrl, String clickThroughUrl, AdData data, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits used: 1 width, 2 height, 4 linear (default false), 8 id, 16 mediaFileUrl, 32
        // clickThroughUrl, 64 data; for example mask 5 sets width to 0 and linear to false but
        // keeps height.
        this((defaultsMask & 1) != 0 ? 0 : width, (defaultsMask & 2) != 0 ? 0 : height, (defaultsMask & 4) != 0 ? false : linear, (defaultsMask & 8) != 0 ? null : id, (defaultsMask & 16) != 0 ? null : mediaFileUrl, (defaultsMask & 32) != 0 ? null : clickThroughUrl, (defaultsMask & 64) != 0 ? null : data);
    }

    public DefaultOverlayAd() {
        // Mask 127 sets all seven bits (1 + 2 + 4 + 8 + 16 + 32 + 64), so every field takes its
        // default: 0 by 0, not linear, and all references null.
        this(0, 0, false, (String)null, (String)null, (String)null, (AdData)null, 127, (kotlin.jvm.internal.DefaultConstructorMarker)null);
    }

    /**
     * Checks fields in declaration order, stopping at the first difference; a null reference is
     * equal only to null.
     */
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof DefaultOverlayAd)) {
            return false;
        }

        DefaultOverlayAd adObj = (DefaultOverlayAd)other;

        if (this.getWidth() != adObj.getWidth()) {
            return false;
        }
        if (this.getHeight() != adObj.getHeight()) {
            return false;
        }
        if (this.isLinear() != adObj.isLinear()) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.getId(), (Object)adObj.getId())) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.getMediaFileUrl(), (Object)adObj.getMediaFileUrl())) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object)this.getClickThroughUrl(), (Object)adObj.getClickThroughUrl())) {
            return false;
        }

        return kotlin.jvm.internal.Intrinsics.areEqual(this.getData(), adObj.getData());
    }

    /**
     * Same 31-multiplier fold as the linear ad but without duration or skip offset; nulls add 0
     * and linear adds 1, so the default instance hashes to 0.
     */
    public int hashCode() {

        int adWidth = this.getWidth();
        int adResult = adWidth;
        adWidth = this.getHeight();
        adResult = adResult * 31 + adWidth;
        byte adIsLinear = this.isLinear() ? (byte)1 : 0;
        adResult = adResult * 31 + adIsLinear;
        adResult = adResult * 31 + (this.getId() == null ? 0 : this.getId().hashCode());
        adResult = adResult * 31 + (this.getMediaFileUrl() == null ? 0 : this.getMediaFileUrl().hashCode());
        adResult = adResult * 31 + (this.getClickThroughUrl() == null ? 0 : this.getClickThroughUrl().hashCode());
        adResult = adResult * 31 + (this.getData() != null ? this.getData().hashCode() : 0);

        return adResult;
    }

    /**
     * Lists all seven fields as name=value, in declaration order.
     */
    public String toString() {
        return "DefaultOverlayAd(width=" + this.getWidth() + ", height=" + this.getHeight() + ", isLinear=" + this.isLinear() + ", id=" + this.getId() + ", mediaFileUrl=" + this.getMediaFileUrl() + ", clickThroughUrl=" + this.getClickThroughUrl() + ", data=" + this.getData() + ")";
    }
}
