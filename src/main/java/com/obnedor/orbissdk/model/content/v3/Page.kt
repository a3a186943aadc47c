/*
 * Models a titled page whose sections list Gson fills from JSON, and either field may be null.
 */
package com.obnedor.orbissdk.model.content.v3

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("title") val title: String? = null,
    @SerializedName("sections") val sections: List<SectionsItem>? = null
)
