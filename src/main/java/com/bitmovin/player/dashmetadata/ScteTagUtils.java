/*
 * Helpers for SCTE tags. One keeps only tags not seen before, records them and converts them to
 * Metadata; the other moves every tag's time by a fixed offset. Both return new lists and leave
 * the input list unchanged.
 */
package com.bitmovin.player.dashmetadata;

import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.util.MetadataConverter;
import com.google.android.exoplayer2.source.hls.playlist.ScteTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ScteTagUtils {
    private static final ScteTag shiftTag(ScteTag tag, long ptsUs) {
        return new ScteTag(tag.message, ptsUs, tag.sequenceNumber);
    }

    // Converts the tags not yet in the record and adds them to it
    private static final List<Metadata> toMetadataAndRecord(List<? extends ScteTag> tags, HashSet<ScteTag> record) {
        // With record {a} and tags [a, b, b], newTags becomes [b, b]. The check runs before
        // anything is recorded, so a repeat within one call is converted twice. Membership goes by
        // the tags' equals and hashCode.
        List<ScteTag> newTags = new ArrayList<>();
        for (ScteTag tag : tags) {
            if (!record.contains(tag)) {
                newTags.add(tag);
            }
        }
        List<Metadata> converted = new ArrayList<>(newTags.size());
        for (ScteTag tag : newTags) {
            record.add(tag);
            converted.add(MetadataConverter.convert(tag));
        }
        return converted;
    }

    private static final List<ScteTag> shiftAllTags(List<? extends ScteTag> tags, long timeOffset) {
        List<ScteTag> shifted = new ArrayList<>(tags.size());
        for (ScteTag tag : tags) {
            // A start offset of 2,000,000 us with timeOffset 500,000 gives a tag at 2,500,000; the
            // message and sequence number are copied over.
            shifted.add(shiftTag(tag, tag.startOffsetUs + timeOffset));
        }
        return shifted;
    }

    public static final List<Metadata> filterNewTags(List tags, HashSet<ScteTag> seenTags) {
        return toMetadataAndRecord(tags, seenTags);
    }

    public static final List shiftTags(List tags, long timeOffset) {
        return shiftAllTags(tags, timeOffset);
    }
}
