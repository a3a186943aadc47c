/*
 * An IMA ad break bound to a point in content time: it extends BaseAdBreakConfig with a schedule
 * time, the ads it contains and which fallback tag is in use. Several constructors funnel into the
 * full one, starting from raw values, an ImaAdBreakConfig, or a ScheduledAdItem whose source index
 * decides the fallback index through the Companion.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.api.advertising.ima.ImaAdBreak;
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig;

import java.util.ArrayList;
import java.util.List;

public final class ScheduledAdBreak extends BaseAdBreakConfig implements ImaAdBreak {

    
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    private double scheduleTime;

    /**
     * The list is stored as passed, without copying, and getAds() exposes it directly.
     */
    private final List<Ad> ads;
    /**
     * null when the break uses the item's first source; otherwise the zero-based position among
     * the later sources.
     */
    private Integer currentFallbackIndex;

    public List<Ad> getAds() {
        return this.ads;
    }

    public Integer getCurrentFallbackIndex() {
        return this.currentFallbackIndex;
    }

    public double getScheduleTime() {
        return this.scheduleTime;
    }

    public ScheduledAdBreak(
            String id,
            double scheduleTime,
            Double replaceContentDuration,
            AdTag[] fallbackTags,
            String position,
            Double skippableAfter,
            AdTag tag,
            Integer currentFallbackIndex,
            List<? extends Ad> ads
    ) {
        // The superclass already rejects null id, position, tag and fallbackTags, so the checks
        // below repeat those; only ads is checked solely here.
        super(id, position, skippableAfter, tag, fallbackTags, replaceContentDuration);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fallbackTags, "fallbackTags");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(position, "position");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ads, "ads");

        this.scheduleTime = scheduleTime;
        this.currentFallbackIndex = currentFallbackIndex;
        this.ads = (List<Ad>)ads;
    }

    // Bit 0x100 of defaultsMask selects an empty ad list.
    public ScheduledAdBreak(String id, double scheduleTime, Double replaceContentDuration, AdTag[] fallbackTags, String position, Double skippableAfter, AdTag tag, Integer currentFallbackIndex, List ads, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The default list is a fresh ArrayList per instance, so breaks never share a default
        // list.
        this(id, scheduleTime, replaceContentDuration, fallbackTags, position, skippableAfter, tag, currentFallbackIndex, (defaultsMask & 256) != 0 ? new ArrayList() : ads);
    }

    public ScheduledAdBreak(ImaAdBreakConfig imaAdBreakConfig, double scheduleTime, Integer currentFallbackIndex) {

        // Copies every field of the config; mask 256 gives the break an empty list of ads.
        this(imaAdBreakConfig.getId(),
            scheduleTime,
            imaAdBreakConfig.getReplaceContentDuration(),
            imaAdBreakConfig.getFallbackTags(),
            imaAdBreakConfig.getPosition(),
            imaAdBreakConfig.getSkippableAfter(),
            imaAdBreakConfig.getTag(),
            currentFallbackIndex,
            null,
            256,
            null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imaAdBreakConfig, "imaAdBreakConfig");
    }

    /**
     * Minimal break with a single tag: no fallback tags, replace duration, skip offset or fallback
     * index, and an empty ad list.
     */
    public ScheduledAdBreak(String id, double scheduleTime, String position, AdTag tag) {
        this(id, scheduleTime, (Double)null, new AdTag[0], position, (Double)null, tag, (Integer)null, (List)null, 256, (kotlin.jvm.internal.DefaultConstructorMarker)null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(position, "position");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public ScheduledAdBreak(ScheduledAdItem scheduledAdItem, double scheduleTime, AdTagType type) {
        // The schedule time is resolved by the item, and the fallback index follows its source
        // index: adIndex 0 gives null, adIndex 3 gives 2.
        this(new BaseAdBreakConfig(scheduledAdItem, type), scheduledAdItem.resolveScheduleTime(scheduleTime), Companion.fallbackIndexFor(Companion, scheduledAdItem));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduledAdItem, "scheduledAdItem");
    }


    /**
     * Stateless helper reached through the static Companion field; fallbackIndexFor takes the
     * instance explicitly and forwards to the private calculation.
     */
    public static final class Companion {

        // The first source has no fallback index; later sources are numbered from 0.
        private final Integer calculateFallbackIndex(ScheduledAdItem scheduledAdItem) {

            return scheduledAdItem.getAdIndex() == 0 ? null : scheduledAdItem.getAdIndex() - 1;
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final Integer fallbackIndexFor(Companion $this, ScheduledAdItem scheduledAdItem) {

            return $this.calculateFallbackIndex(scheduledAdItem);
        }
    }
}
