/*
 * Turns a SourceConfig plus a RemoteControlConfig into a Cast MediaInfo, and checks whether a
 * string reported for a receiver refers to the same source. The receiver version chooses the
 * format. buildMediaInfo adds subtitle media tracks only for V3. isSameSource compares whole JSON
 * configs for V2 but only the URL for V3. CastSourceMapper does the field conversions for both.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.TimelineReferencePoint;
import com.bitmovin.player.casting.CastReceiverVersion;
import com.bitmovin.player.subtitlejson.GsonFactory;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CastSourceItem {
    private final RemoteControlConfig remoteControlConfig;
    private final SourceConfig sourceConfig;

    public CastSourceItem(SourceConfig sourceConfig, RemoteControlConfig remoteControlConfig) {
        this.sourceConfig = sourceConfig;
        this.remoteControlConfig = remoteControlConfig;
    }

    public final MediaInfo buildMediaInfo(CastReceiverVersion googleCastReceiverVersion, double startTime, TimelineReferencePoint timelineReferencePoint) {
        MediaMetadata metadata = CastSourceMapper.toMediaMetadata(this.sourceConfig);
        // Content id, content type and metadata all come from CastSourceMapper, using the receiver
        // version, start time and timeline reference point.
        MediaInfo.Builder builder = new MediaInfo.Builder(CastSourceMapper.getLoadRequestData(this.sourceConfig, googleCastReceiverVersion, startTime, timelineReferencePoint)).setStreamType(0).setContentType(CastSourceMapper.getSourceData(this.sourceConfig, googleCastReceiverVersion)).setMetadata(metadata);
        JSONObject customData = CastSourceMapper.toJsonObject(CastSourceMapper.toMediaInfoCustomData(this.sourceConfig, googleCastReceiverVersion, this.remoteControlConfig));
        // Custom data is attached only when the mapper produced a JSON object.
        if (customData != null) {
            builder.setCustomData(customData);
        }
        if (googleCastReceiverVersion == CastReceiverVersion.V3) {
            builder.setMediaTracks(SubtitleTrackMappingKt.toMediaTracks(this.sourceConfig.getSubtitleTracks()));
        }
        return builder.build();
    }

    public final boolean isSameSource(CastReceiverVersion googleCastReceiverVersion, String jsonData) {
        boolean z;
        switch (googleCastReceiverVersion) {
            case V2:
                // Compares both configs as JSON, ignoring their options
                z = false;
                // A parse failure or JSON that is not an object lands in the empty catch and
                // leaves the result false.
                try {
                    JsonObject sourceConfigObject = GsonFactory.getGson().toJsonTree(this.sourceConfig).getAsJsonObject();
                    JsonObject otherSourceConfigObject = new JsonParser().parse(jsonData).getAsJsonObject();
                    // Both sides lose their options, so two configs that differ only under
                    // "options" count as the same source.
                    removeOptions(sourceConfigObject);
                    removeOptions(otherSourceConfigObject);
                    z = Intrinsics.areEqual(GsonFactory.getGson().toJson(sourceConfigObject), GsonFactory.getGson().toJson(otherSourceConfigObject));
                } catch (Exception e) {
                }
                break;
            case V3:
                // A config with URL u matches only when jsonData equals u exactly; null on both
                // sides also counts as equal.
                z = Intrinsics.areEqual(this.sourceConfig.getUrl(), jsonData);
                break;
            default:
                // Reached only for enum constants other than V2 and V3.
                throw new NoWhenBranchMatchedException();
        }
        return z;
    }

    private final void removeOptions(JsonObject sourceConfigObject) {
        if (sourceConfigObject.has("options")) {
            sourceConfigObject.remove("options");
        }
    }
}
