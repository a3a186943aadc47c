/*
 * Models one content item that Gson reads from JSON, with each property bound to its key through
 * @SerializedName. Every property is nullable and defaults to null, so a key missing from the
 * payload leaves that property null instead of failing the parse. Callers must null-check every
 * property, including the nested pictures object and the ID lists.
 */
package com.obnedor.orbissdk.model.content.v3

import com.google.gson.annotations.SerializedName

/**
 * Three properties, ratingAdvisories, genreIDs and genres, are typed Any?, so Gson fills them with
 * whatever shape the JSON has: a String, a Boolean, a Double for any number, an ArrayList for an
 * array or a LinkedTreeMap for an object, so casts must allow for each. duration is Int?, so a
 * fractional value such as 90.5 makes parsing fail instead of being rounded.
 */
data class ItemsItem(
        @SerializedName("primaryTeamID") val primaryTeamID: String? = null,
        @SerializedName("ratingAdvisories") val ratingAdvisories: Any? = null,
        @SerializedName("assetIDs") val assetIDs: List<String>? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("language") val language: String? = null,
        @SerializedName("genreIDs") val genreIDs: Any? = null,
        @SerializedName("pictures") val pictures: Pictures? = null,
        @SerializedName("duration") val duration: Int? = null,
        @SerializedName("primaryTeamName") val primaryTeamName: String? = null,
        @SerializedName("sportID") val sportID: String? = null,
        @SerializedName("tournamentName") val tournamentName: String? = null,
        @SerializedName("genres") val genres: Any? = null,
        @SerializedName("ratings") val ratings: List<String>? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("secondaryTeamID") val secondaryTeamID: String? = null,
        @SerializedName("primaryTeamPictureID") val primaryTeamPictureID: String? = null,
        @SerializedName("regionIDs") val regionIDs: List<String>? = null,
        @SerializedName("shortDescription") val shortDescription: String? = null,
        @SerializedName("secondaryTeamPictureID") val secondaryTeamPictureID: String? = null,
        @SerializedName("pictureID") val pictureID: String? = null,
        @SerializedName("secondaryTeamName") val secondaryTeamName: String? = null,
        @SerializedName("tournamentID") val tournamentID: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("sportName") val sportName: String? = null,
        @SerializedName("shortName") val shortName: String? = null,
        @SerializedName("resourceType") val resourceType: String? = null
)
