/*
 * Wraps the PPV section identifier, read from the upper-case "PPV_SECTION_ID" key.
 */
package nz.co.brisatra.config

import com.google.gson.annotations.SerializedName

data class PPV(
    @SerializedName("PPV_SECTION_ID")
    val ppvSectionId: String? = null
)
