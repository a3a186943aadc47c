/*
 * Describes one tournament from config JSON, nesting its banner ids and a list of teams.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

/**
 * tournamentId is typed Any, so Gson keeps whatever JSON shape arrives, for example a Double for a
 * number; start and end times stay unparsed strings.
 */
data class TournamentsItem (

	@SerializedName("leagueId") val leagueId : String? = null,
	@SerializedName("tournamentId") val tournamentId : Any? = null,
	@SerializedName("tournamentStartTime") val tournamentStartTime : String? = null,
	@SerializedName("description") val description : String? = null,
	@SerializedName("tournamentEndTime") val tournamentEndTime : String? = null,
	@SerializedName("id") val id : String? = null,
	@SerializedName("pictureIds") val pictureIds : TournamentBannerPictureIds? = null,
	@SerializedName("tournamentTeams") val tournamentTeams : List<TournamentTeamsItem>? = null
)
