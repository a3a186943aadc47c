/*
 * Gson maps ASCENDING to "asc" and DESCENDING to "desc".
 */
package com.obnedor.orbissdk.api.v2

import com.google.gson.annotations.SerializedName

enum class SortOrder {

    @SerializedName("asc")
    ASCENDING,

    @SerializedName("desc")
    DESCENDING
}
