/*
 * Holds one nullable string that Gson reads from the JSON key "primary", and parcels it as that
 * single string so it can travel between Android components.
 */
package com.obnedor.orbissdk.model.content.v2.signedUrl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Hls(@SerializedName("primary")
               val primary: String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primary)
    }

    companion object CREATOR : Parcelable.Creator<Hls> {
        override fun createFromParcel(parcel: Parcel): Hls {
            // Reads back the single string written above; a null primary is restored as null.
            return Hls(parcel.readString())
        }

        override fun newArray(size: Int): Array<Hls?> {
            return arrayOfNulls(size)
        }
    }
}
