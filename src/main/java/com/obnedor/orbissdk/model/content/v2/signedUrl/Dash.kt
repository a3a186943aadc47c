/*
 * Holds one nullable string that Gson reads from the JSON key "primary", and lets Android pass it
 * between components as a Parcelable by writing and reading just that string.
 */
package com.obnedor.orbissdk.model.content.v2.signedUrl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Dash(@SerializedName("primary")
                val primary: String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primary)
    }

    companion object CREATOR : Parcelable.Creator<Dash> {
        override fun createFromParcel(parcel: Parcel): Dash {
            // Reads the single string that writeToParcel wrote; a null primary comes back as null.
            return Dash(parcel.readString())
        }

        override fun newArray(size: Int): Array<Dash?> {
            return arrayOfNulls(size)
        }
    }
}
