/*
 * Gson maps the top-level configuration payload into this class. Most sections are typed lists or
 * objects. displayStyles, pageInformation and purchaseOptions stay as raw JsonElement trees for
 * callers to read. Every field is nullable with a null default, so a section missing from the JSON
 * reads as null, not as an empty list. discoveryGroups may also hold null entries.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.config.v1.schedule.ScheduleItem

/**
 * This is a plain class, not a data class, so it has no generated equals, hashCode or copy.
 */
class ConfigResponse(
    @SerializedName("sports")
    val sports: List<SportsItem>? = null,
    @SerializedName("trialSubscriptionInfo")
    val trialSubscriptionInfo: TrialSubscriptionInfo? = null,
    @SerializedName("packageId")
    val packageId: String? = null,
    @SerializedName("displayStyles")
    val displayStyles: JsonElement? = null,
    @SerializedName("pageInformation")
    val pageInformation: JsonElement? = null,
    @SerializedName("billingPlanId")
    val billingPlanId: String? = null,
    @SerializedName("leagueLogos")
    val leagueLogos: List<LeagueLogosItem>? = null,
    @SerializedName("versionNumber")
    val versionNumber: String? = null,
    @SerializedName("playerConfig")
    val playerConfig: PlayerConfig? = null,
    @SerializedName("purchaseOptions")
    val purchaseOptions: JsonElement? = null,
    @SerializedName("highVolumeEvents")
    val highVolumeEvents: List<HighVolumeEventsItem>? = null,
    @SerializedName("tournaments")
    val tournaments: List<TournamentsItem>? = null,
    @SerializedName("featureFlags")
    val featureFlags: FeatureFlags? = null,
    @SerializedName("schedules")
    val schedules: List<ScheduleItem>? = null,
    @SerializedName("discoveryGroups")
    val discoveryGroups: List<Group?>? = null,
)
