/*
 * Holds an English name string from JSON key en.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

/**
 * Same shape as LongDesc; Gson keeps no keys other than en.
 */
data class Name(
  @SerializedName("en")
  val en: String? = null
)
