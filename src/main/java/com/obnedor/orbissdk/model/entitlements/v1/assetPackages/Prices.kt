/*
 * Wraps the object found under the "Vindicia" key, which stays null when that key is absent.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

import com.google.gson.annotations.SerializedName

data class Prices(

    @field:SerializedName("Vindicia")
    val vindicia: Vindicia? = null
)
