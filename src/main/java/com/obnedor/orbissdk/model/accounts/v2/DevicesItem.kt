/*
 * Holds one device record whose JSON keys Gson maps through @SerializedName, and lets it be passed
 * between Android components as a Parcelable. Every field is a nullable String that defaults to
 * null, so a missing JSON key simply stays null. writeToParcel writes the seventeen fields in
 * declaration order, and CREATOR rebuilds the object by reading them back in that same order.
 * Those two lists must stay aligned.
 */
package com.obnedor.orbissdk.model.accounts.v2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DevicesItem(

	@SerializedName("connectedDevice")
    val connectedDevice: String? = null,

	@SerializedName("clientAppVersion")
    val clientAppVersion: String? = null,

	@SerializedName("registered")
    val registered: String? = null,

	@SerializedName("regCode")
    val regCode: String? = null,

	@SerializedName("osName")
    val osName: String? = null,

	@SerializedName("deviceName")
    val deviceName: String? = null,

	@SerializedName("deviceID")
    val deviceID: String? = null,

	@SerializedName("lastUsed")
    val lastUsed: String? = null,

	@SerializedName("deviceCategory")
    val deviceCategory: String? = null,

	@SerializedName("osVersion")
    val osVersion: String? = null,

	@SerializedName("clientAppName")
    val clientAppName: String? = null,

	@SerializedName("computerDevice")
    val computerDevice: String? = null,

	@SerializedName("browserVersion")
    val browserVersion: String? = null,

	@SerializedName("mobileDevice")
    val mobileDevice: String? = null,

	@SerializedName("browserName")
    val browserName: String? = null,

	@SerializedName("id")
    val id: String? = null,

	@SerializedName("hash")
    val hash: String? = null) : Parcelable {
    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of writes is the whole format: inserting or moving a field shifts every later
     * value. writeString accepts null and readString returns it, so null fields survive the round
     * trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(connectedDevice)
        out.writeString(clientAppVersion)
        out.writeString(registered)
        out.writeString(regCode)
        out.writeString(osName)
        out.writeString(deviceName)
        out.writeString(deviceID)
        out.writeString(lastUsed)
        out.writeString(deviceCategory)
        out.writeString(osVersion)
        out.writeString(clientAppName)
        out.writeString(computerDevice)
        out.writeString(browserVersion)
        out.writeString(mobileDevice)
        out.writeString(browserName)
        out.writeString(id)
        out.writeString(hash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DevicesItem> = object : Parcelable.Creator<DevicesItem> {
            // Constructor arguments are positional, so the first readString fills connectedDevice
            // and the last fills hash. Because every field is a String, a mismatch with
            // writeToParcel would not fail; values would silently land in the wrong fields.
            override fun createFromParcel(`in`: Parcel) = DevicesItem(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
            )

            override fun newArray(size: Int): Array<DevicesItem?> = arrayOfNulls(size)
        }
    }
}
