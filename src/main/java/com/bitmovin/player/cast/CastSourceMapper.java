/*
 * Converts a player SourceConfig into the pieces a Cast load request needs, switching on the
 * receiver version. V3 receivers get custom data carrying a CAF DRM config, the source metadata
 * and the credential flags. V2 receivers get no custom data and instead receive the whole source
 * config as JSON with start options attached. Media metadata is built from title, description and
 * poster for either version. Checked exceptions from JSON building are rethrown unchecked.
 */
package com.bitmovin.player.cast;

import android.net.Uri;

import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.drm.ClearKeyConfig;
import com.bitmovin.player.api.drm.ClearKeyConfigEntry;
import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.TimelineReferencePoint;
import com.bitmovin.player.casting.CastReceiverVersion;
import com.bitmovin.player.casting.data.caf.CafDrmConfig;
import com.bitmovin.player.casting.data.caf.CafSourceOptions;
import com.bitmovin.player.casting.data.caf.MediaInfoCustomData;
import com.bitmovin.player.config.Base64Encoder;
import com.bitmovin.player.config.ClearKeyEntryJson;
import com.bitmovin.player.config.SourceJsonSerializer;
import com.bitmovin.player.drm.DrmType;
import com.bitmovin.player.subtitlejson.GsonFactory;
import com.bitmovin.player.util.MimeTypeCatalog;
import com.google.android.exoplayer2.C;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CastSourceMapper {
    public static final MediaInfoCustomData toMediaInfoCustomData(SourceConfig sourceConfig, CastReceiverVersion googleCastReceiverVersion, RemoteControlConfig config) {
        return buildCustomData(sourceConfig, googleCastReceiverVersion, config);
    }

    private static final JSONObject buildJsonObject(MediaInfoCustomData customData) {
        try {
            // Serializes with Gson and parses the text back into an org.json object, so Gson's
            // field naming decides the keys. Null custom data yields null, not an empty object.
            return customData == null ? null : new JSONObject(GsonFactory.getGson().toJson(customData));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static final MediaMetadata toMediaMetadata(SourceConfig sourceConfig) {
        return buildMetadata(sourceConfig);
    }

    private static final MediaInfoCustomData buildCustomData(SourceConfig sourceConfig, CastReceiverVersion googleCastReceiverVersion, RemoteControlConfig config) {
        // V2 gets no custom data; the default branch also returns null instead of throwing as the
        // other version switches do.
        switch (googleCastReceiverVersion) {
            case V2:
                return null;
            case V3:
                DrmConfig drmConfig = sourceConfig.getDrmConfig();
                // The DRM part is null when the source has no DRM config. The manifest and segment
                // credential flags go into the source options, while the license credential flag
                // goes into the DRM config.
                return new MediaInfoCustomData(drmConfig == null ? null : toCafDrmConfig(drmConfig, config.getSendDrmLicenseRequestsWithCredentials()), sourceConfig.getMetadata(), new CafSourceOptions(config.getSendSegmentRequestsWithCredentials(), config.getSendManifestRequestsWithCredentials()));
            default:
                return null;
        }
    }

    /**
     * Returns the content type chosen by buildSourceData, not source data; the load payload itself
     * comes from getLoadRequestData.
     */
    public static final String getSourceData(SourceConfig sourceConfig, CastReceiverVersion googleCastReceiverVersion) {
        return buildSourceData(sourceConfig, googleCastReceiverVersion);
    }

    public static final JSONObject toJsonObject(MediaInfoCustomData mediaInfoCustomData) {
        return buildJsonObject(mediaInfoCustomData);
    }

    public static final String getLoadRequestData(SourceConfig sourceConfig, CastReceiverVersion googleCastReceiverVersion, double startOffset, TimelineReferencePoint timelineReferencePoint) {
        Intrinsics.checkNotNullParameter(sourceConfig, "<this>");
        Intrinsics.checkNotNullParameter(googleCastReceiverVersion, "googleCastReceiverVersion");
        switch (googleCastReceiverVersion) {
            case V2:
                // The V2 payload is the full source config as JSON with an added options object.
                // For example, startOffset 30 with End gives options
                // {"startOffset":30.0,"startOffsetTimelineReference":"end"}.
                JsonObject asJsonObject = GsonFactory.getGson().toJsonTree(sourceConfig).getAsJsonObject();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("startOffset", Double.valueOf(startOffset));
                // A null reference point omits the reference key entirely, leaving only
                // startOffset.
                if (timelineReferencePoint != null) {
                    switch (timelineReferencePoint) {
                        case Start:
                            jsonObject.addProperty("startOffsetTimelineReference", "start");
                            break;
                        case End:
                            jsonObject.addProperty("startOffsetTimelineReference", "end");
                            break;
                        default:
                            break;
                    }
                }
                asJsonObject.add("options", jsonObject);
                return GsonFactory.getGson().toJson(asJsonObject);
            case V3:
                // V3 sends only the source URL; the start offset and reference point are not used
                // in this branch.
                return sourceConfig.getUrl();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final MediaMetadata buildMetadata(SourceConfig sourceConfig) {
        // 0 is the Cast SDK's generic media type.
        MediaMetadata mediaMetadata = new MediaMetadata(0);
        String title = sourceConfig.getTitle();
        // Missing title and description become empty strings, so both keys are always present; a
        // poster is added as an image only when one is set.
        if (title == null) {
            title = "";
        }
        mediaMetadata.putString("title", title);
        String description = sourceConfig.getDescription();
        mediaMetadata.putString("description", description != null ? description : "");
        String posterSource = sourceConfig.getPosterSource();
        if (posterSource != null) {
            mediaMetadata.addImage(new WebImage(Uri.parse(posterSource)));
        }
        return mediaMetadata;
    }

    /**
     * This is the content type: V2 gets the JSON MIME type, V3 the source's own MIME type.
     */
    private static final String buildSourceData(SourceConfig sourceConfig, CastReceiverVersion googleCastReceiverVersion) {
        switch (googleCastReceiverVersion) {
            case V2:
                return MimeTypeCatalog.Json.getMimeType();
            case V3:
                return SourceJsonSerializer.getMimeType(sourceConfig);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final CafDrmConfig toCafDrmConfig(DrmConfig drmConfig, boolean withCredentials) {
        DrmType drmType;
        // Only Widevine, ClearKey and PlayReady UUIDs are mapped. Any other UUID, including null,
        // throws IllegalArgumentException before the license URL or headers are read.
        if (Intrinsics.areEqual(drmConfig.getUuid(), C.WIDEVINE_UUID)) {
            drmType = DrmType.Widevine;
        } else if (Intrinsics.areEqual(drmConfig.getUuid(), C.CLEARKEY_UUID)) {
            drmType = DrmType.Clearkey;
        } else if (Intrinsics.areEqual(drmConfig.getUuid(), C.PLAYREADY_UUID)) {
            drmType = DrmType.Playready;
        } else {
            throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown DRM system: ", drmConfig.getUuid()));
        }
        String resolvedUrl = "";
        // ClearKey configs carry their keys inline as a data URL in place of a license server URL.
        // Other configs use their license URL, or an empty string when none is set.
        if (drmConfig instanceof ClearKeyConfig) {
            resolvedUrl = buildClearKeyUrl((ClearKeyConfig) drmConfig);
        } else {
            String licenseUrl = drmConfig.getLicenseUrl();
            if (licenseUrl != null) {
                resolvedUrl = licenseUrl;
            }
        }
        String finalUrl = resolvedUrl;
        Map<String, String> httpHeaders = drmConfig.getHttpHeaders();
        Map<String, String> headers = null;
        // A null header map stays null. Otherwise entries keep their order, so for example
        // {A=null, null=x, B=y} becomes {A="", B=y}.
        if (httpHeaders != null) {
            // Drop headers without a name and replace missing values with empty strings
            LinkedHashMap<String, String> namedHeaders = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
                if (entry.getKey() != null) {
                    namedHeaders.put(entry.getKey(), entry.getValue());
                }
            }
            headers = new LinkedHashMap<>(MapsKt.mapCapacity(namedHeaders.size()));
            for (Map.Entry<String, String> entry : namedHeaders.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                headers.put(entry.getKey(), value);
            }
        }
        return new CafDrmConfig(drmType, finalUrl, headers, withCredentials);
    }

    /**
     * Builds {"keys":[...]} with one element per entry, each converted by ClearKeyEntryJson. It
     * then encodes the UTF-8 bytes with Base64Encoder and prefixes the JSON data-URL scheme. A
     * config with no entries gives an empty keys array.
     */
    private static final String buildClearKeyUrl(ClearKeyConfig clearKeyConfig) {
        try {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            for (ClearKeyConfigEntry clearKeyConfigEntry : clearKeyConfig.getEntries()) {
                jSONArray.put(ClearKeyEntryJson.toJson(clearKeyConfigEntry, ""));
            }
            jSONObject.put("keys", jSONArray);
            String string = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(string, "it.toString()");
            return Intrinsics.stringPlus("data:application/json;base64,", Base64Encoder.encode(string.getBytes(Charsets.UTF_8)));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing and the original throwable propagates as is.
        // The method never returns normally; its RuntimeException return type only lets callers
        // write throw rethrowUnchecked(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
