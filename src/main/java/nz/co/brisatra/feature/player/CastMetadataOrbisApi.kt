/*
 * Gson data holder for the cast session's token (which may be null), environment and device id,
 * under matching JSON keys.
 */
package nz.co.brisatra.feature.player

import com.google.gson.annotations.SerializedName

data class CastMetadataOrbisApi(
    @SerializedName("sessionToken")
    val sessionToken: String?,

    @SerializedName("orbisEnvironment")
    val orbisEnvironment: String,

    @SerializedName("deviceId")
    val deviceId: String
)
