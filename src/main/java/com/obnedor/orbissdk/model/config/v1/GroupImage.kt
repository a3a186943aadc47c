/*
 * Gson-mapped image block with one optional logo string, null when absent.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class GroupImage(
    @SerializedName("logo")
    val logo: String? = null
)
