/*
 * Holds an IMA ad break configuration whose values are set only in the constructor, built either
 * from explicit values or from one source of a ScheduledAdItem.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig;

import java.util.UUID;

public class BaseAdBreakConfig implements ImaAdBreakConfig {

    private String id;
    private String position;
    private Double skippableAfter;
    private AdTag tag;
    private AdTag[] fallbackTags;
    private Double replaceContentDuration;

    public AdTag[] getFallbackTags() {
        return this.fallbackTags;
    }

    public String getId() {
        return this.id;
    }

    public String getPosition() {
        return this.position;
    }

    public Double getReplaceContentDuration() {
        return this.replaceContentDuration;
    }

    public Double getSkippableAfter() {
        return this.skippableAfter;
    }

    public AdTag getTag() {
        return this.tag;
    }

    public BaseAdBreakConfig(
            String id,
            String position,
            Double skippableAfter,
            AdTag tag,
            AdTag[] fallbackTags,
            Double replaceContentDuration
    ) {
        // id, position, tag and fallbackTags must be non-null; skippableAfter and
        // replaceContentDuration may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(position, "position");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fallbackTags, "fallbackTags");

        this.id = id;
        this.position = position;
        this.skippableAfter = skippableAfter;
        this.tag = tag;
        // fallbackTags is kept by reference, so later changes to the caller's array show through
        // getFallbackTags().
        this.fallbackTags = fallbackTags;
        this.replaceContentDuration = replaceContentDuration;
    }

    /**
     * Builds the config from the source at the item's adIndex; every call draws a new random UUID,
     * so two configs from the same item get different ids. skippableAfter is always null here, and
     * the fallback tags come from AdTagMapperKt.getAdTags.
     */
    public BaseAdBreakConfig(ScheduledAdItem scheduledAdItem, AdTagType tag) {
        this(
            UUID.randomUUID().toString(),
            scheduledAdItem.getAdItem().getPosition(),
            (Double)null,
            AdTagMapperKt.toAdTag(scheduledAdItem.getAdItem().getSources()[scheduledAdItem.getAdIndex()], tag),
            AdTagMapperKt.getAdTags(scheduledAdItem),
            Double.valueOf(scheduledAdItem.getAdItem().getReplaceContentDuration())
        );
    }
}
