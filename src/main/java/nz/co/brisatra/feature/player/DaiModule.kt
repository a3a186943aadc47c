/*
 * Gson data holder for the stream identifiers and customer type read from a JSON block, stored
 * under matching keys. Every field may be null and defaults to null, so a missing key simply
 * leaves that field null.
 */
package nz.co.brisatra.feature.player

import com.google.gson.annotations.SerializedName

data class DaiModule(
    @SerializedName("contentSourceId")
    val contentSourceId: String? = null,

    @SerializedName("videoId")
    val videoId: String? = null,

    @SerializedName("assetKey")
    val assetKey: String? = null,

    @SerializedName("assetKeyBackup")
    val assetKeyBackup: String? = null,

    @SerializedName("customerType")
    val customerType: String? = null
)
