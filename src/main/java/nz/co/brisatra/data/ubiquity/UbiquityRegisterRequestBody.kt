/*
 * Request body for push registration that pairs a reference ID with a Firebase push token.
 */
package nz.co.brisatra.data.ubiquity

import com.google.gson.annotations.SerializedName

class UbiquityRegisterRequestBody(referenceIdVal: String, firebasePushToken: String) {
    @SerializedName("referenceID")
    val referenceID: String = referenceIdVal

    /**
     * Constant, so every body built here reports the same device type.
     */
    @SerializedName("deviceType")
    val deviceType: String = "Android"

    @SerializedName("pushToken")
    val pushToken: String = firebasePushToken
}
