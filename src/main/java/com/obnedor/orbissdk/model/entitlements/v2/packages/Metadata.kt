/*
 * Gson model for result metadata: three availability flags plus count, skip and totalCount
 * integers, all nullable so missing keys read as null.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check every field. A null flag means the key was absent, not false, so it is
 * not a negative answer.
 */
data class Metadata(

  @SerializedName("billingPlansAvailable")
  val billingPlansAvailable: Boolean? = null,

  @SerializedName("productsAvailable")
  val productsAvailable: Boolean? = null,

  @SerializedName("count")
  val count: Int? = null,

  @SerializedName("skip")
  val skip: Int? = null,

  @SerializedName("entitlementsAvailable")
  val entitlementsAvailable: Boolean? = null,

  @SerializedName("totalCount")
  val totalCount: Int? = null
)
