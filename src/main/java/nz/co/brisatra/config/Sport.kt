/*
 * Describes one sport from configuration: its sort position, display text, logo image, leagues,
 * page id and sport id, each nullable, so a sport without displayOrder has no sort value.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class Sport(

	@field:SerializedName("displayOrder")
	val displayOrder: Int? = null,

	@field:SerializedName("displayText")
	val displayText: DisplayText? = null,

	@field:SerializedName("images")
	val images: SportImages? = null,

	@field:SerializedName("leagues")
	val leagues: List<League>? = null,

	@field:SerializedName("pageId")
	val pageId: String? = null,

	@field:SerializedName("sportId")
	val sportId: String? = null
)
