/*
 * Holds one team-competition event item from an EPG content response as a Gson-mapped value
 * object. Gson fills each field from the JSON key named in its SerializedName annotation, and
 * callers then read the nullable properties. No logic or shared state lives here, so the class
 * only carries what the JSON supplied.
 */
package com.obnedor.orbissdk.model.content.v2.resource

import com.google.gson.annotations.SerializedName

data class EpgTeamCompetitionsItem(

	@field:SerializedName("primaryTeamID")
	val primaryTeamID: String? = null,

	@field:SerializedName("metadata")
	val metadata: Metadata? = null,

	@field:SerializedName("ratingAdvisories")
	val ratingAdvisories: Any? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("assetIDs")
	val assetIDs: List<String>? = null,

	@field:SerializedName("language")
	val language: String? = null,

	@field:SerializedName("genreIDs")
	val genreIDs: Any? = null,

	@field:SerializedName("pictures")
	val pictures: Pictures? = null,

	@field:SerializedName("duration")
	val duration: Int? = null,

	@field:SerializedName("blackout")
	val blackout: Boolean? = null,

	@field:SerializedName("leagueName")
	val leagueName: String? = null,

	@field:SerializedName("publishStart")
	val publishStart: String? = null,

	@field:SerializedName("primaryTeamName")
	val primaryTeamName: String? = null,

	@field:SerializedName("sportID")
	val sportID: String? = null,

	@field:SerializedName("tournamentName")
	val tournamentName: String? = null,

	@field:SerializedName("ratings")
	val ratings: List<String>? = null,

	@field:SerializedName("genres")
	val genres: Any? = null,

	@field:SerializedName("startTime")
	val startTime: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("secondaryTeamID")
	val secondaryTeamID: String? = null,

	@field:SerializedName("primaryTeamPictureID")
	val primaryTeamPictureID: String? = null,

	@field:SerializedName("publishEnd")
	val publishEnd: String? = null,

	@field:SerializedName("blackoutRegionIDs")
	val blackoutRegionIDs: Any? = null,

	@field:SerializedName("regionIDs")
	val regionIDs: List<String>? = null,

	@field:SerializedName("published")
	val published: Boolean? = null,

	@field:SerializedName("shortDescription")
	val shortDescription: String? = null,

	@field:SerializedName("secondaryTeamPictureID")
	val secondaryTeamPictureID: String? = null,

	@field:SerializedName("pictureID")
	val pictureID: String? = null,

	@field:SerializedName("secondaryTeamName")
	val secondaryTeamName: String? = null,

	@field:SerializedName("leagueID")
	val leagueID: String? = null,

	@field:SerializedName("tournamentID")
	val tournamentID: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("sportName")
	val sportName: String? = null,

	@field:SerializedName("endTime")
	val endTime: String? = null,

	@field:SerializedName("shortName")
	val shortName: String? = null,

	@field:SerializedName("resourceType")
	val resourceType: String? = null,

	@field:SerializedName("stationID")
	val stationID: String? = null
)
