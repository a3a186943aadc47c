/*
 * Holds one entry of a content search response as Gson reads it from JSON, with each property
 * bound to its JSON key by @SerializedName rather than by the Kotlin name. Every field is nullable
 * and defaults to null, so an entry with only a few keys still parses. Times such as startTime,
 * publishStart and endTime stay as raw strings and are not parsed here. Nested objects go to
 * Metadata and Pictures, and being a data class gives value equality and copy() across all fields.
 */
package com.obnedor.orbissdk.model.content.v2.search

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor that Gson can
 * use, so missing keys keep their null defaults and unknown keys are skipped. Fields typed Any?
 * take Gson's generic form, with objects read as maps, arrays as lists and numbers as Double, so
 * "genreIDs": [3, 7] comes back as a list holding 3.0 and 7.0 and callers must cast.
 */
data class SearchResultsItem(
    @SerializedName("venue")
    val venue: String? = null,

    @SerializedName("metadata")
    val metadata: Metadata? = null,

    @SerializedName("ratingAdvisories")
    val ratingAdvisories: Any? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("assetIDs")
    val assetIDs: List<Any?>? = null,

    @SerializedName("language")
    val language: String? = null,

    @SerializedName("genreIDs")
    val genreIDs: Any? = null,

    @SerializedName("pictures")
    val pictures: Pictures? = null,

    @SerializedName("primaryPersonID")
    val primaryPersonID: String? = null,

    @SerializedName("secondaryPersonID")
    val secondaryPersonID: String? = null,

    @SerializedName("duration")
    val duration: Int? = null,

    @SerializedName("blackout")
    val blackout: Boolean? = null,

    @SerializedName("leagueName")
    val leagueName: String? = null,

    @SerializedName("publishStart")
    val publishStart: String? = null,

    @SerializedName("sportID")
    val sportID: String? = null,

    @SerializedName("tournamentName")
    val tournamentName: String? = null,

    @SerializedName("isLive")
    val isLive: Boolean? = null,

    @SerializedName("ratings")
    val ratings: List<String>? = null,

    @SerializedName("genres")
    val genres: Any? = null,

    @SerializedName("startTime")
    val startTime: String? = null,

    @SerializedName("primaryPersonPictureID")
    val primaryPersonPictureID: String? = null,

    @SerializedName("secondaryPersonName")
    val secondaryPersonName: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("publishEnd")
    val publishEnd: String? = null,

    @SerializedName("secondaryPersonPictureID")
    val secondaryPersonPictureID: String? = null,

    @SerializedName("blackoutRegionIDs")
    val blackoutRegionIDs: Any? = null,

    @SerializedName("regionIDs")
    val regionIDs: Any? = null,

    @SerializedName("published")
    val published: Boolean? = null,

    @SerializedName("shortDescription")
    val shortDescription: String? = null,

    @SerializedName("primaryPersonName")
    val primaryPersonName: String? = null,

    @SerializedName("pictureID")
    val pictureID: String? = null,

    @SerializedName("leagueID")
    val leagueID: String? = null,

    @SerializedName("tournamentID")
    val tournamentID: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("sportName")
    val sportName: String? = null,

    @SerializedName("endTime")
    val endTime: String? = null,

    @SerializedName("shortName")
    val shortName: String? = null,

    @SerializedName("resourceType")
    val resourceType: String? = null

)
