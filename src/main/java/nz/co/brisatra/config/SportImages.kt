/*
 * Holds a sport's logo image as a string, null when absent.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class SportImages(

	@field:SerializedName("sportLogo")
	val sportLogo: String? = null
)
