/*
 * Builds the metadata a cast receiver gets for one media item and flattens it into a map of
 * strings. forItem fills the API section from the session token, environment and device id, and
 * builds a nested Conviva block from the item's fields and the session user id. The other sections
 * are created with their defaults, and the ad section is left null. Gson then turns the whole
 * object into a JSON tree, and each top-level key keeps its subtree as compact JSON text.
 */
package nz.co.brisatra.feature.player

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.feature.login.SessionManager

/**
 * Each property's SerializedName becomes a top-level key in the map that forItem returns.
 */
internal data class CastMetadata(
    @SerializedName("orbisApi") val orbisApi: CastMetadataOrbisApi,
    @SerializedName("entitlementManager") val entitlementManager: EntitlementManager,
    @SerializedName("failoverManager") val failoverManager: FailoverManager,
    @SerializedName("seekToProgramStart") val seekToProgramStart: CastMetadataSeekToProgramStart,
    @SerializedName("convivaManager") val convivaManager: CastMetadataConviva,
    @SerializedName("progressTracker") val progressTracker: ProgressTracker,
    @SerializedName("daiModule") val daiModule: DaiModule?
) {
    companion object {
        /**
         * The receiver's metadata for an item, as a source's metadata carries it: each member under
         * its key, as Gson's JSON text (a null member is left out).
         */
        fun forItem(
            item: MediaItemViewModel2,
            session: SessionManager.OrbisSession?,
            environment: String,
            deviceId: String,
            appVersion: String
        ): Map<String, String> {
            // With no session, both the token and viewerId are null; Gson skips null fields, so
            // viewerId is then absent from the customMetadata text.
            val metadata = CastMetadata(
                CastMetadataOrbisApi(session?.token, environment, deviceId),
                EntitlementManager(),
                FailoverManager(),
                CastMetadataSeekToProgramStart(),
                CastMetadataConviva(
                    CastMetadataConvivaCustom(
                        chromecastSenderAppVersion = appVersion,
                        contentId = item.id3,
                        leagueName = item.leagueName.get(),
                        sportName = item.sportName,
                        contentType = item.resourceType,
                        assetName = item.title,
                        viewerId = session?.uid
                    )
                ),
                ProgressTracker(),
                null
            )
            // toString gives each member's JSON form, so convivaManager becomes text like
            // {"customMetadata":{...}}. Because daiModule is null here, Gson omits it and the map
            // has no daiModule key.
            return Gson().toJsonTree(metadata).asJsonObject.entrySet().associate { it.key to it.value.toString() }
        }
    }
}
