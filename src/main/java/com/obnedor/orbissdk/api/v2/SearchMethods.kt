/*
 * Lists search-method values, which Gson reads and writes by the lowercase word in each
 * @SerializedName.
 */
package com.obnedor.orbissdk.api.v2

import com.google.gson.annotations.SerializedName

enum class SearchMethods {

    @SerializedName("all")
    ALL,

    @SerializedName("exact")
    EXACT,

    @SerializedName("fuzzy")
    FUZZY,

    @SerializedName("prefix")
    PREFIX
}
