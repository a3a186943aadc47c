/*
 * Holds a single rails page id read from the RAILS_V3_PAGE_ID key.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class SportGeneric(

	@field:SerializedName("RAILS_V3_PAGE_ID")
	val railsV3PageId: String? = null
)
