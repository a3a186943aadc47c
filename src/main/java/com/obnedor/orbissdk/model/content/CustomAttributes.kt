/*
 * Holds optional string attributes that Gson fills from JSON keys named by each SerializedName,
 * and moves them through an Android Parcel and back. writeToParcel writes all eleven values in
 * constructor order, and CREATOR reads them back by position in that same order. A field added,
 * removed or reordered must be changed in both places.
 */
package com.obnedor.orbissdk.model.content

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String defaulting to null, so an absent JSON key or an omitted
 * argument leaves that field null.
 */
data class CustomAttributes(
    @SerializedName("daiEnabled")
    val daiEnabled: String? = null,

    @SerializedName("daiEnabledLive")
    val daiEnabledLive: String? = null,

    @SerializedName("daiIdGoogleDFPVideo")
    val daiIdGoogleDFPVideo: String? = null,

    @SerializedName("daiIdLiveDashBackup")
    val daiIdLiveDashBackup: String? = null,

    @SerializedName("daiIdLiveDashPrimary")
    val daiIdLiveDashPrimary: String? = null,

    @SerializedName("daiIdLiveHlsBackup")
    val daiIdLiveHlsBackup: String? = null,

    @SerializedName("daiIdLiveHlsPrimary")
    val daiIdLiveHlsPrimary: String? = null,

    @SerializedName("daiIdVod")
    val daiIdVod: String? = null,

    @SerializedName("isLinearChannelInLiveEvent")
    val isLinearChannelInLiveEvent: String? = null,

    @SerializedName("ispEventsAutomationField")
    val ispEventsAutomationField: String? = null,

    @SerializedName("ppvPackageIds")
    val ppvPackageIds: String? = null
) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString returns it, so null fields survive the
        // round trip.
        out.writeString(daiEnabled)
        out.writeString(daiEnabledLive)
        out.writeString(daiIdGoogleDFPVideo)
        out.writeString(daiIdLiveDashBackup)
        out.writeString(daiIdLiveDashPrimary)
        out.writeString(daiIdLiveHlsBackup)
        out.writeString(daiIdLiveHlsPrimary)
        out.writeString(daiIdVod)
        out.writeString(isLinearChannelInLiveEvent)
        out.writeString(ispEventsAutomationField)
        out.writeString(ppvPackageIds)
    }

    companion object CREATOR : Parcelable.Creator<CustomAttributes> {
        override fun createFromParcel(parcel: Parcel): CustomAttributes {
            // Arguments are positional: the eleventh readString fills ppvPackageIds only because
            // it was written last.
            return CustomAttributes(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomAttributes?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
