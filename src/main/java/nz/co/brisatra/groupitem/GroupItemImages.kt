/*
 * Holds a group item's images as read by Gson; the logo string is nullable.
 */
package nz.co.brisatra.groupitem

import com.google.gson.annotations.SerializedName

data class GroupItemImages(
  @SerializedName("logo") val logo: String? = null,
)
