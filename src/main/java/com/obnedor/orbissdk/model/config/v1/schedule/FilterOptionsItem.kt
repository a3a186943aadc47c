/*
 * Holds one filter option, made of picture, team, sport and person identifiers plus a display
 * name, filled by Gson through the serialized names and passed between Android components as a
 * Parcelable. writeToParcel writes the five strings in a fixed order, and CREATOR reads them back
 * positionally in that same order, so the two must change together.
 */
package com.obnedor.orbissdk.model.config.v1.schedule

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterOptionsItem(

        @field:SerializedName("pictureId")
        val pictureId: String? = null,

        @field:SerializedName("teamId")
        val teamId: String? = null,

        @field:SerializedName("sportID")
        val sportID: String? = null,

        @field:SerializedName("personId")
        val personId: String? = null,

        @field:SerializedName("name")
        val name: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the same order as the constructor parameters, because createFromParcel
     * reads them back by position.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.apply {
            writeString(pictureId)
            writeString(teamId)
            writeString(sportID)
            writeString(personId)
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterOptionsItem> = object : Parcelable.Creator<FilterOptionsItem> {
            override fun createFromParcel(parcel: Parcel): FilterOptionsItem {
                return parcel.run {
                    FilterOptionsItem(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString()
                    )
                }
            }

            // Returns an array with every slot null, as the Parcelable contract requires.
            override fun newArray(size: Int): Array<FilterOptionsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
