/*
 * Gson model whose six String fields each bind to one fixed JSON key. Keys not listed here are
 * skipped during parsing, and a listed key the JSON lacks leaves its field null.
 */
package com.obnedor.orbissdk.model.entitlements.v1.assetPackages

import com.google.gson.annotations.SerializedName

data class ProductIDs(

    @field:SerializedName("BrisaTra_PPV_RWC_2019_Early")
    val brisaTraPPVRWC2019Early: String? = null,

    @field:SerializedName("BrisaTra_PPV_RWC_Test")
    val brisaTraPPVRWCTest: String? = null,

    @field:SerializedName("BrisaTra_PPV_RWC_2019_Super_Early")
    val brisaTraPPVRWC2019SuperEarly: String? = null,

    @field:SerializedName("BrisaTra_PPV_RWC_2019_Std")
    val brisaTraPPVRWC2019Std: String? = null,

    @field:SerializedName("BrisaTra_PPV_RWC_Test2")
    val brisaTraPPVRWCTest2: String? = null,

    @field:SerializedName("BrisaTra_PPV_RWC_2019_Match")
    val brisaTraPPVRWC2019Match: String? = null
)
