/*
 * Holds one group item that Gson reads from JSON. Every field is nullable and defaults to null, so
 * any key missing from the JSON stays null.
 */
package nz.co.brisatra.groupitem

import com.google.gson.annotations.SerializedName

/**
 * scheduleId is the only var and has no SerializedName annotation, so it can be assigned after
 * parsing.
 */
data class GroupItem(
  @SerializedName("images") val images: GroupItemImages? = null,
  @SerializedName("pageInformationId") val pageInformationId: String? = null,
  @SerializedName("groupItemId") val groupItemId: String? = null,
  @SerializedName("name") val name: String? = null,
  @SerializedName("logoBackgroundColor") val logoBackgroundColor: String? = null,
  var scheduleId: String? = null,
)
