/*
 * Holds page and section ids for the authenticated home screen, read from upper-case JSON keys:
 * one banner section id per platform variant, plus freemium and standard rails page ids, each null
 * when absent.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class AuthenticatedHome(

	@field:SerializedName("BANNER_V4_SECTION_ID")
	val bannerV4SectionId: String? = null,

	@field:SerializedName("BANNER_V4_SECTION_ID_IOS")
	val bannerV4SectionIdIOS: String? = null,

	@field:SerializedName("BANNER_V4_SECTION_ID_TVOS")
	val bannerV4SectionIdTVOS: String? = null,

	@field:SerializedName("FREEMIUM_RAILS_V3_PAGE_ID")
	val freemiumRailsV3PageId: String? = null,

	@field:SerializedName("RAILS_V3_PAGE_ID")
	val railsV3PageId: String? = null
)
