/*
 * Holds one league entry read from configuration JSON by Gson, with nested display text and
 * images.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key absent from the JSON stays null.
 */
data class League(
    @SerializedName("displayOrder")
    val displayOrder: Int? = null,
    @SerializedName("displayText")
    val displayText: DisplayText? = null,
    @SerializedName("images")
    val images: LeagueImages? = null,
    @SerializedName("leagueId")
    val leagueId: String? = null,
    @SerializedName("pageId")
    val pageId: String? = null
)
