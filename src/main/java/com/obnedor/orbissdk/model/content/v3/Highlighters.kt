/*
 * Gson maps the JSON key linkto to one nullable string field.
 */
package com.obnedor.orbissdk.model.content.v3

import com.google.gson.annotations.SerializedName

data class Highlighters(
    @SerializedName("linkto") val linkto: String? = null
)
