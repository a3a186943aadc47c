/*
 * Holds a schedule's configuration as read by Gson. It has filter criteria (start and end dates,
 * resource types, and league, tournament and sport ids), option lists for teams, persons and
 * sports, and the texts shown for no results, filtered no results, no filter, and the footer.
 */
package nz.co.brisatra.schedule

import com.google.gson.annotations.SerializedName

/**
 * The dates stay raw strings and are not parsed here. filterTournamentIds and filterSportIds are
 * typed Any?, so Gson fills them with whatever JSON shape arrives, such as a list, string or
 * number, and readers must check the type.
 */
data class ScheduleItem(
  @SerializedName("filterStartDate") val filterStartDate: String? = null,
  @SerializedName("optionsTeamId") val optionsTeamId: List<FilterOptionsItem>? = null,
  @SerializedName("messageNoResultsFiltered") val messageNoResultsFiltered:
    String? = null,
  @SerializedName("messageFooterText") val messageFooterText: String? = null,
  @SerializedName("messageNoFilter") val messageNoFilter: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("filterResourceTypes") val filterResourceTypes: List<String>? = null,
  @SerializedName("filterLeagueIds") val filterLeagueIds: List<String>? = null,
  @SerializedName("filterEndDate") val filterEndDate: String? = null,
  @SerializedName("optionsPersonId") val optionsPersonId: List<FilterOptionsItem>? = null,
  @SerializedName("optionsSportId") val optionsSportId: List<FilterOptionsItem>? = null,
  @SerializedName("messageNoResults") val messageNoResults: String? = null,
  @SerializedName("filterTournamentIds") val filterTournamentIds: Any? = null,
  @SerializedName("scheduleId") val scheduleId: String? = null,
  @SerializedName("filterSportIds") val filterSportIds: Any? = null,
)
