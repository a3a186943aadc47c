/*
 * Carries one banner action's text, link type and target from Gson into a Parcel and back;
 * writeToParcel and CREATOR must keep the same field order: text, type flag, type name, target.
 */
package com.obnedor.orbissdk.model.content.v4.bannerSection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v4.CallToActionType

data class ActionsItem(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("type")
    val type: CallToActionType? = null,
    @SerializedName("target")
    val target: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // A 0 flag stands for a null type and no name follows; otherwise the enum name is written
        // so valueOf can rebuild it.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(target)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionsItem> {
            override fun createFromParcel(parcel: Parcel) = ActionsItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else CallToActionType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ActionsItem>(size)
        }
    }
}
