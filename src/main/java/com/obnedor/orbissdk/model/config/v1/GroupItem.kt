/*
 * Holds one group entry read by Gson: a nested Images, a page information id, the group's own id
 * and its name.
 */
package com.obnedor.orbissdk.model.config.v1

import com.google.gson.annotations.SerializedName

data class GroupItem(
        @SerializedName("images")
        val images: Images? = null,
        @SerializedName("pageInformationId")
        val pageInformationId: String? = null,
        @SerializedName("groupItemId")
        val groupItemId: String? = null,
        @SerializedName("name")
        val name: String? = null
)
