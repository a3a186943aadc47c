/*
 * Holds a banner section reply, which may carry content such as metadata, title and items or error
 * fields, and passes it between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field, so any field added or reordered must
 * change both. The nullable nested object and the list each write an int flag before their data,
 * and Metadata and ItemsItem write and read their own parts.
 */
package com.obnedor.orbissdk.model.content.v4.bannerSection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerSectionResponse(
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<ItemsItem?>? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("errorCode")
    val errorCode: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }
        dest.writeString(requestID)
        dest.writeString(id)
        dest.writeString(title)
        // The list is written as a flag, its size, then one flag per entry followed by that
        // entry's data, so null entries survive; for example, [a, null] writes 1, 2, 1, a's
        // fields, 0.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (item in items) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(timestamp)
        dest.writeString(errorMessage)
        dest.writeString(message)
        dest.writeString(errorCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerSectionResponse> {
            override fun createFromParcel(parcel: Parcel) = BannerSectionResponse(
                if (parcel.readInt() == 0) null else Metadata.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<ItemsItem?>(count).apply {
                        // count was read right after the list flag, and the ArrayList is sized to
                        // it; each entry's flag decides whether ItemsItem data follows.
                        for (i in 0 until count) {
                            add(
                                if (parcel.readInt() == 0) null
                                else ItemsItem.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<BannerSectionResponse>(size)
        }
    }
}
