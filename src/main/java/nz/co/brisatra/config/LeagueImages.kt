/*
 * Holds a league's two image references as plain strings; either may be null.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class LeagueImages(
    @SerializedName("cardLogo")
    val cardLogo: String? = null,
    @SerializedName("leagueLogo")
    val leagueLogo: String? = null
)
