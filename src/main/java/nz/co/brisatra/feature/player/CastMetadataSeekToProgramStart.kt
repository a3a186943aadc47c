/*
 * Gson data holder for a single flag, which defaults to false.
 */
package nz.co.brisatra.feature.player

import com.google.gson.annotations.SerializedName

data class CastMetadataSeekToProgramStart(
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false
)
