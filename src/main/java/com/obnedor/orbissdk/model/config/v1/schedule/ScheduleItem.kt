/*
 * Gson fills one schedule configuration from JSON: date bounds, filter ID lists, user-facing
 * messages, and option lists that reuse FilterOptionsItem.
 */
package com.obnedor.orbissdk.model.config.v1.schedule

import com.google.gson.annotations.SerializedName

/**
 * Not Parcelable, unlike its option items. Every field is nullable and defaults to null when its
 * key is missing. filterTournamentIds and filterSportIds are typed Any, so Gson stores whatever
 * generic list, map, string or number the JSON holds, and callers must check the type before use.
 */
data class ScheduleItem(

	@field:SerializedName("filterStartDate")
	val filterStartDate: String? = null,

	@field:SerializedName("optionsTeamId")
	val optionsTeamId: List<FilterOptionsItem>? = null,

	@field:SerializedName("messageNoResultsFiltered")
	val messageNoResultsFiltered: String? = null,

	@field:SerializedName("messageFooterText")
	val messageFooterText: String? = null,

	@field:SerializedName("messageNoFilter")
	val messageNoFilter: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("filterResourceTypes")
	val filterResourceTypes: List<String>? = null,

	@field:SerializedName("filterLeagueIds")
	val filterLeagueIds: List<String>? = null,

	@field:SerializedName("filterEndDate")
	val filterEndDate: String? = null,

	@field:SerializedName("optionsPersonId")
	val optionsPersonId: List<FilterOptionsItem>? = null,

	@field:SerializedName("optionsSportId")
	val optionsSportId: List<FilterOptionsItem>? = null,

	@field:SerializedName("messageNoResults")
	val messageNoResults: String? = null,

	@field:SerializedName("filterTournamentIds")
	val filterTournamentIds: Any? = null,

	@field:SerializedName("scheduleId")
	val scheduleId: String? = null,

	@field:SerializedName("filterSportIds")
	val filterSportIds: Any? = null
)
