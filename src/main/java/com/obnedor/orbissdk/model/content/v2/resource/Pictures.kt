/*
 * Holds four optional image strings keyed by aspect ratio, and can be passed between Android
 * components as a Parcelable.
 */
package com.obnedor.orbissdk.model.content.v2.resource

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
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order (16x9, 2x3, 3x4, 4x3). The CREATOR below reads them
     * back in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(jsonMember16x9)
        out.writeString(jsonMember2x3)
        out.writeString(jsonMember3x4)
        out.writeString(jsonMember4x3)
    }

    companion object {
        @Suppress("UNUSED") @JvmField
        val CREATOR: Parcelable.Creator<Pictures> = object : Parcelable.Creator<Pictures> {
            // The four readString calls fill the constructor positionally, so any reorder here or
            // in writeToParcel swaps the image strings.
            override fun createFromParcel(parcel: Parcel): Pictures {
                return Pictures(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            // Returns a null-filled array; the platform fills its slots when it unparcels an array
            // of Pictures.
            override fun newArray(size: Int): Array<Pictures?> {
                return arrayOfNulls(size)
            }
        }
    }
}
