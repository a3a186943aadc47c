/*
 * Holds one sports entry read from config JSON, with Gson mapping each listed key onto its
 * property.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave null; scheduleId stays mutable and unannotated, so Gson matches it by its
 * field name.
 */
data class SportsItem (

    @SerializedName("images") val images : Images? = null,
    @SerializedName("sportId") val sportId : String? = null,
    @SerializedName("leagueId") val leagueId : String? = null,
    @SerializedName("name") val name : String? = null,
    @SerializedName("id") val id : String? = null,
    @SerializedName("logoBackgroundColorHex") val logoBackgroundColorHex : String? = null,
    @SerializedName("isHidden") val isHidden : Boolean? = null,
    var scheduleId : String? = null
)
