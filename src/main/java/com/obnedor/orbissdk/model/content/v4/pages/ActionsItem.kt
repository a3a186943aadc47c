/*
 * Holds one action of a page item. Gson fills it from JSON, and it is passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the four
 * fields in the same order: verb, text, type, target.
 */
package com.obnedor.orbissdk.model.content.v4.pages

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActionsItem(
    @SerializedName("verb")
    val verb: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("target")
    val target: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ActionsItem> {
        override fun createFromParcel(parcel: Parcel): ActionsItem {
            return ActionsItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActionsItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verb)
        parcel.writeString(text)
        // Nullable values are preceded by a 0 (null) or 1 (present) marker
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(target)
    }
}
