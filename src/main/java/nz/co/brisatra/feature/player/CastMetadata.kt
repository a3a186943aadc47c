package nz.co.brisatra.feature.player

import com.google.gson.annotations.SerializedName

/**
 * Gson-serialized payload sent to the cast receiver; the JSON key of each field is fixed by its
 * annotation.
 */
internal data class CastMetadata(
    @SerializedName("orbisApi") val orbisApi: CastMetadataOrbisApi,
    @SerializedName("entitlementManager") val entitlementManager: EntitlementManager,
    @SerializedName("failoverManager") val failoverManager: FailoverManager,
    @SerializedName("seekToProgramStart") val seekToProgramStart: CastMetadataSeekToProgramStart,
    @SerializedName("convivaManager") val convivaManager: CastMetadataConviva,
    @SerializedName("progressTracker") val progressTracker: ProgressTracker,
    @SerializedName("daiModule") val daiModule: DaiModule?
)
