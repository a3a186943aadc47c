/*
 * Groups the banner picture ids a tournament supplies for each screen form, each an optional
 * string mapped by Gson.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class TournamentBannerPictureIds (

    @SerializedName("webBanner") val webBanner : String? = null,
    @SerializedName("tabletBanner") val tabletBanner : String? = null,
    @SerializedName("banner") val banner : String? = null,
    @SerializedName("phoneBanner") val phoneBanner : String? = null
)
