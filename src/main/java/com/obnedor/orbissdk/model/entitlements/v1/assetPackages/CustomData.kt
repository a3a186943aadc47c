/*
 * Gson fills the single field only from a JSON key named any.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

data class CustomData(
    val any: Any? = null
)
