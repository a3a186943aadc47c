/*
 * Pairs a league id with a card logo string and a comment, each null when its JSON key is absent.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class LeagueLogosItem(
        @SerializedName("cardLogo")
        val cardLogo: String? = null,
        @SerializedName("leagueId")
        val leagueId: String? = null,
        @SerializedName("comment")
        val comment: String? = null
)
