/*
 * Gson model for one package record. It holds region, product, asset and billing plan references
 * only as lists of ID strings, not nested objects, so a package carries no details of the items it
 * references.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings with no parsing. Name and description are plain strings here, unlike
 * the en-keyed Name and LongDesc types. A null list means the key was absent, which differs from
 * an empty list.
 */
data class OrbisPackage(
  @field:SerializedName("regionWhitelist")
  val regionWhitelist: List<String>? = null,
  @field:SerializedName("productIDs")
  val productIDs: List<String>? = null,
  @field:SerializedName("bypassEntitlementCheck")
  val bypassEntitlementCheck: Boolean? = null,
  @field:SerializedName("createdTimestamp")
  val createdTimestamp: String? = null,
  @field:SerializedName("name")
  val name: String? = null,
  @field:SerializedName("description")
  val description: String? = null,
  @field:SerializedName("assetIDs")
  val assetIDs: List<String>? = null,
  @field:SerializedName("modifiedTimestamp")
  val modifiedTimestamp: String? = null,
  @field:SerializedName("id")
  val id: String? = null,
  @field:SerializedName("billingPlanIDs")
  val billingPlanIDs: List<String>? = null
)
