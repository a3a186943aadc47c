/*
 * Copies ExoPlayer metadata into the player's public Metadata objects. The two list converters
 * walk the ExoPlayer entries, keep only those of their own kind, and pass the caller's time
 * through unchanged. The SCTE converter takes a single HLS tag and derives the time from the tag's
 * own start offset.
 */
package com.bitmovin.player.util;

import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.api.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.hls.playlist.ScteTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns ExoPlayer's metadata (ID3 frames, DASH event messages, HLS SCTE tags) into the player's
 * public metadata, stamped with the playback time in seconds.
 */
public final class MetadataConverter {
    private MetadataConverter() {
    }

    /** An ID3 frame, named by its frame id. */
    public static final class Id3Entry implements Metadata.Entry {
        /**
         * Keeps only the frame id; the frame's payload is not carried over.
         */
        public final String id;

        public Id3Entry(String id) {
            this.id = id;
        }
    }

    /** An SCTE-35 message as the HLS playlist carries it. */
    public static final class ScteEntry implements Metadata.Entry {
        public final String message;

        public ScteEntry(String message) {
            this.message = message;
        }
    }

    /**
     * Entries that are not ID3 frames are skipped. A batch with none still gives a Metadata with
     * an empty list and the given time.
     */
    public static Metadata toId3Metadata(com.google.android.exoplayer2.metadata.Metadata exoMetadata, double time) {
        List<Metadata.Entry> entries = new ArrayList<>();
        for (int i = 0; i < exoMetadata.length(); i++) {
            if (exoMetadata.get(i) instanceof Id3Frame) {
                entries.add(new Id3Entry(((Id3Frame) exoMetadata.get(i)).id));
            }
        }
        return new Metadata(entries, time);
    }

    public static Metadata toEmsgMetadata(com.google.android.exoplayer2.metadata.Metadata exoMetadata, double time) {
        List<Metadata.Entry> entries = new ArrayList<>();
        for (int i = 0; i < exoMetadata.length(); i++) {
            // Only DASH event messages are taken; any other entry in the batch is dropped.
            if (exoMetadata.get(i) instanceof com.google.android.exoplayer2.metadata.emsg.EventMessage) {
                com.google.android.exoplayer2.metadata.emsg.EventMessage message =
                        (com.google.android.exoplayer2.metadata.emsg.EventMessage) exoMetadata.get(i);
                // An unset duration stays unknown rather than becoming a number.
                Long durationMs = message.durationMs == C.TIME_UNSET ? null : message.durationMs;
                // The scheme, value, id and message data are copied as they are, and only the
                // duration changes form.
                entries.add(new EventMessage(message.schemeIdUri, message.value, durationMs, message.id, message.messageData));
            }
        }
        return new Metadata(entries, time);
    }

    public static Metadata convert(ScteTag tag) {
        List<Metadata.Entry> entries = new ArrayList<>();
        entries.add(new ScteEntry(tag.message));
        // Microseconds become seconds by floating division, so a start offset of 2,500,000 µs
        // gives 2.5.
        return new Metadata(entries, tag.startOffsetUs / 1_000_000.0);
    }
}
