/*
 * Wraps one arbitrary JSON value in a single field.
 */
package com.obnedor.orbissdk.model.entitlements.v2.packages

/**
 * With no SerializedName, only a JSON key literally named any fills it.
 */
data class CustomData(
  val any: Any? = null
)
