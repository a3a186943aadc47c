/*
 * Gson model of a registration response in which every field is a nullable String defaulting to
 * null, so keys absent from the JSON stay null. Each SerializedName matches its property name, so
 * renaming a property keeps the JSON key.
 */
package nz.co.brisatra.data.ubiquity

import com.google.gson.annotations.SerializedName

data class UbiquityRegistrationResult(
    @SerializedName("deviceToken")
    val deviceToken: String? = null,
    @SerializedName("pushToken")
    val pushToken: String? = null,
    @SerializedName("deviceType")
    val deviceType: String? = null,
    @SerializedName("referenceID")
    val referenceID: String? = null,
    @SerializedName("registrationDate")
    val registrationDate: String? = null,
    @SerializedName("lastRegistrationDate")
    val lastRegistrationDate: String? = null,
    @SerializedName("data1")
    val data1: String? = null,
    @SerializedName("data2")
    val data2: String? = null,
    @SerializedName("data3")
    val data3: String? = null
)
