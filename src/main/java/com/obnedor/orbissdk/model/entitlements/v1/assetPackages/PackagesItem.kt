/*
 * Gson model for one package entry. Each annotation binds a JSON key to its backing field, and
 * every property is nullable with a null default, so any key missing from the JSON reads as null.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

import com.google.gson.annotations.SerializedName

data class PackagesItem(

    @field:SerializedName("regionWhitelist")
    val regionWhitelist: List<String>? = null,

    @field:SerializedName("productIDs")
    val productIDs: ProductIDs? = null,

    @field:SerializedName("bypassEntitlementCheck")
    val bypassEntitlementCheck: Boolean? = null,

    @field:SerializedName("owned")
    val owned: Boolean? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("billingPlanIDs")
    val billingPlanIDs: List<String>? = null
)
