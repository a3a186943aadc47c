/*
 * Groups page settings under their JSON keys; the annotation values, not the property names,
 * decide what Gson reads, and an absent key gives null.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class Pages(
    @SerializedName("AUTHENTICATED_HOME")
    val authenticationHome: AuthenticatedHome? = null,
    @SerializedName("PPV")
    val ppv: PPV? = null,
    @SerializedName("SPORT_generic")
    val sportGeneric: SportGeneric? = null
)
