/*
 * Holds one untyped value of any kind, null by default.
 */
package com.obnedor.orbissdk.model.accounts.v2

data class CustomData (
    val any: Any? = null
)
