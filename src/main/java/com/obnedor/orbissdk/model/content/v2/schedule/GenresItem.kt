/*
 * Writes id and then name to the parcel, and createFromParcel reads them back in that order. The
 * two must change together, or the values swap. Gson maps the same fields by their JSON names.
 */
package com.obnedor.orbissdk.model.content.v2.schedule

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GenresItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GenresItem> {
        override fun createFromParcel(parcel: Parcel) = GenresItem(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<GenresItem?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }
}
