/*
 * Converts an ExoPlayer metadata batch into the player's own metadata events, tagged with a type
 * string. Both public mappers go through toMetadataPair, which classifies the batch by its first
 * entry: an ID3 frame gives an "ID3" pair, an event message gives an "EMSG" pair, and any other
 * entry gives null. The mappers pass that null on as a null event instead of building one.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.util.MetadataConverter;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class MetadataEventMapper {
    private static final Pair<com.bitmovin.player.api.metadata.Metadata, String> toMetadataPair(Metadata exoMetadata, double time) {
        // The whole batch is classified by entry 0 alone, so a batch that mixes entry kinds is
        // converted according to its first entry.
        Metadata.Entry entry = exoMetadata.get(0);

        if (entry instanceof Id3Frame) {
            return TuplesKt.to(MetadataConverter.toId3Metadata(exoMetadata, time), "ID3");
        } else if (entry instanceof EventMessage) {
            return TuplesKt.to(MetadataConverter.toEmsgMetadata(exoMetadata, time), "EMSG");
        }

        return null;
    }

    public static final PlayerEvent.Metadata toPlayerMetadata(Metadata $this$toPlayerMetadata, double time) {
        Pair<com.bitmovin.player.api.metadata.Metadata, String> metadataPair = toMetadataPair($this$toPlayerMetadata, time);
        return metadataPair == null ? null : new PlayerEvent.Metadata(metadataPair.getFirst(), metadataPair.getSecond());
    }

    public static final SourceEvent.MetadataParsed toSourceMetadataParsed(Metadata $this$toSourceMetadataParsed, double time) {
        Pair<com.bitmovin.player.api.metadata.Metadata, String> metadataPair = toMetadataPair($this$toSourceMetadataParsed, time);
        return metadataPair == null ? null : new SourceEvent.MetadataParsed(metadataPair.getFirst(), metadataPair.getSecond());
    }
}
