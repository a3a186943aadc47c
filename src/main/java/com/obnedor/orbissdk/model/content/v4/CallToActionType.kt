/*
 * Gson reads "1" or "0" as APP_LINK and "2" as EXTERNAL_LINK.
 */
package com.obnedor.orbissdk.model.content.v4

import com.google.gson.annotations.SerializedName

enum class CallToActionType {
    @SerializedName(value = "1", alternate = ["0"])
    APP_LINK,

    @SerializedName(value = "2")
    EXTERNAL_LINK
}
