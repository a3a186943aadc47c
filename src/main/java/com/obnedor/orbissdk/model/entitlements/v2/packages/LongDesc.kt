/*
 * Holds a long description's English text from JSON key en.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

import com.google.gson.annotations.SerializedName

/**
 * Gson drops any keys other than en, so other languages are lost.
 */
data class LongDesc(
  @SerializedName("en")
  val en: String? = null
)
