/*
 * Gson-mapped discovery group with an id, title, card style and comment; groupItems may be null or
 * hold null entries.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("groupId")
    val groupId: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("groupItems")
    val groupItems: List<GroupItem?>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cardStyle")
    val cardStyle: String? = null,
)
