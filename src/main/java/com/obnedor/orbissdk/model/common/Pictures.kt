/*
 * Holds four optional picture strings, keyed in JSON by aspect ratio, and flattens them to and
 * from an Android Parcel. Each string may be null, and the Parcel keeps that null.
 */
package com.obnedor.orbissdk.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pictures(
    @SerializedName("16x9")
    val jsonMember16x9: String? = null,
    @SerializedName("2x3")
    val jsonMember2x3: String? = null,
    @SerializedName("3x4")
    val jsonMember3x4: String? = null,
    @SerializedName("4x3")
    val jsonMember4x3: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Pictures> {
        /**
         * Reads the four strings in the same order that writeToParcel writes them. Reordering
         * either side would swap the aspect ratios silently.
         */
        override fun createFromParcel(parcel: Parcel) =
            Pictures(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Pictures?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jsonMember16x9)
        parcel.writeString(jsonMember2x3)
        parcel.writeString(jsonMember3x4)
        parcel.writeString(jsonMember4x3)
    }
}
