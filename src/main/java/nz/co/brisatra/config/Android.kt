/*
 * Holds Android playback settings mapped from JSON by Gson; any missing key leaves its field null.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class Android(

	@field:SerializedName("bitrate")
	val bitrate: Bitrate? = null,

	@field:SerializedName("playerStalledFailoverTimeoutSec")
	val playerStalledFailoverTimeoutSec: Int? = null
)
