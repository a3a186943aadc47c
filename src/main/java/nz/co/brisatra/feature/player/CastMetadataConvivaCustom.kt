/*
 * Holds the Conviva fields sent with cast metadata; Gson writes each one under its SerializedName
 * and leaves out any that are null.
 */
package nz.co.brisatra.feature.player

import com.google.gson.annotations.SerializedName

internal data class CastMetadataConvivaCustom(
    @SerializedName("chromecastSenderAppVersion") val chromecastSenderAppVersion: String,
    @SerializedName("contentId") val contentId: String,
    @SerializedName("leagueName") val leagueName: String?,
    @SerializedName("sportName") val sportName: String?,
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("chromecastSenderApp") val chromecastSenderApp: String = "Stadium Pass Android",
    @SerializedName("Conviva.assetName") val assetName: String,
    @SerializedName("Conviva.viewerId") val viewerId: String?
)
