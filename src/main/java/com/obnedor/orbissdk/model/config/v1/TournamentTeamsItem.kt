/*
 * Describes one team in a tournament's team list, with Gson filling picture id, team id and name.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class TournamentTeamsItem (

	@SerializedName("pictureId") val pictureId : String? = null,
	@SerializedName("teamId") val teamId : String? = null,
	@SerializedName("name") val name : String? = null
)
