/*
 * Holds custom data in one untyped field, which Gson matches by its name.
 */
package com.obnedor.orbissdk.model.content.v4.packageSection

data class CustomData(

	val any: Any? = null
)
