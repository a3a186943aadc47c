/*
 * Gson maps the app configuration JSON into minimum versions, high-volume event items and
 * maintenance flags; missing keys stay null.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class AppConfiguration(

	@field:SerializedName("minVersions")
	val minVersions: MinVersions? = null,

	@field:SerializedName("highVolumeEvents")
	val highVolumeEvents: List<HighVolumeEventsItem>? = null,

	@field:SerializedName("serviceMaintenance")
	val serviceMaintenance: ServiceMaintenance? = null
)
