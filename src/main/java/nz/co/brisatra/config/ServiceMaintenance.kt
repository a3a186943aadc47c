/*
 * Holds maintenance flags for each service read from JSON; each Boolean is null, not false, when
 * its key is absent.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class ServiceMaintenance(

	@field:SerializedName("oauth")
	val oauth: Boolean? = null,

	@field:SerializedName("recurly")
	val recurly: Boolean? = null,

	@field:SerializedName("vindicia")
	val vindicia: Boolean? = null
)
