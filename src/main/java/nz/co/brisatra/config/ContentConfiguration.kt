/*
 * Content section: Pages and a Sport list, both non-null reassignable vars.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class ContentConfiguration(
    @SerializedName("pages")
    var pages: Pages,
    @SerializedName("sports")
    var sports: List<Sport>
)
