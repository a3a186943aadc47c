/*
 * Lists resource types as the path-like strings the API uses, holding each string twice: in
 * @SerializedName so Gson maps JSON values onto constants, and in serializedName for code that
 * needs the text itself. The two copies must be kept equal when a type is added.
 */
package com.obnedor.orbissdk.model

import com.google.gson.annotations.SerializedName

enum class OrbisResourceType(val serializedName: String) {
    UNKNOWN("unknown"),

    @SerializedName("assets")
    ASSETS("assets"),

    @SerializedName("epg/competitions")
    EPG_COMPETITIONS("epg/competitions"),

    @SerializedName("epg/episodes")
    EPG_EPISODES("epg/episodes"),

    @SerializedName("epg/events")
    EPG_EVENTS("epg/events"),

    @SerializedName("epg/movies")
    EPG_MOVIES("epg/movies"),

    @SerializedName("epg/teamCompetitions")
    EPG_TEAM_COMPETITIONS("epg/teamCompetitions"),

    @SerializedName("epg/stations")
    EPG_STATIONS("epg/stations"),

    /**
     * Maps the bare stations string, which is separate from epg/stations above.
     */
    @SerializedName("stations")
    EPG_2020_STATIONS("stations"),

    @SerializedName("seasons")
    SEASONS("seasons"),

    @SerializedName("shows")
    SHOWS("shows"),

    @SerializedName("vod/competitions")
    VOD_COMPETITIONS("vod/competitions"),

    @SerializedName("vod/episodes")
    VOD_EPISODES("vod/episodes"),

    @SerializedName("vod/movies")
    VOD_MOVIES("vod/movies"),

    @SerializedName("vod/events")
    VOD_EVENTS("vod/events"),

    @SerializedName("vod/teamCompetitions")
    VOD_TEAM_COMPETITIONS("vod/teamCompetitions"),

    @SerializedName("serviceProviders")
    SERVICE_PROVIDERS("serviceProviders"),

    @SerializedName("serviceProviderCategories")
    SERVICE_PROVIDER_CATEGORIES("serviceProviderCategories"),

    @SerializedName("genres")
    GENRES("genres"),

    @SerializedName("banners")
    BANNERS("banners"),

    /**
     * The live/ group repeats the competitions, events and team-competitions kinds found under
     * epg/ and vod/.
     */
    @SerializedName("live/competitions")
    LIVE_COMPETITIONS("live/competitions"),

    @SerializedName("live/events")
    LIVE_EVENTS("live/events"),

    @SerializedName("live/teamCompetitions")
    LIVE_TEAM_COMPETITIONS("live/teamCompetitions")
}
