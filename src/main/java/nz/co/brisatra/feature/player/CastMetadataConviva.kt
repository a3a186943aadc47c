/*
 * Nests the custom Conviva fields under the customMetadata key.
 */
package nz.co.brisatra.feature.player

import com.google.gson.annotations.SerializedName

internal data class CastMetadataConviva(
    @SerializedName("customMetadata") val customMetadata: CastMetadataConvivaCustom
)
