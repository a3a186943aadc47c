/*
 * Describes one content item on a page, including its nested ActionsItem list. Gson decodes it
 * from JSON, and it is passed between Android components as a Parcelable. writeToParcel writes the
 * thirteen fields in constructor order, and createFromParcel reads them back by position. Adding,
 * removing or reordering a field therefore means changing both methods together.
 */
package com.obnedor.orbissdk.model.content.v4.pages

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemsItem(
    @SerializedName("publishStart")
    val publishStart: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("created")
    val created: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("published")
    val published: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("overlayText")
    val overlayText: String? = null,
    @SerializedName("updated")
    val updated: String? = null,
    @SerializedName("contentLock")
    val contentLock: Boolean? = null,
    @SerializedName("resourceType")
    val resourceType: String? = null,
    @SerializedName("actions")
    val actions: List<ActionsItem?>? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemsItem> {
        override fun createFromParcel(parcel: Parcel): ItemsItem {
            return ItemsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.createTypedArrayList(ActionsItem.CREATOR),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemsItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publishStart)
        parcel.writeString(image)
        parcel.writeString(created)
        parcel.writeString(language)
        parcel.writeString(id)
        // Nullable values are preceded by a 0 (null) or 1 (present) marker
        if (published == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (published) 1 else 0)
        }
        parcel.writeString(title)
        parcel.writeString(overlayText)
        parcel.writeString(updated)
        if (contentLock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (contentLock) 1 else 0)
        }
        parcel.writeString(resourceType)
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list still writes marker 1 and size 0, so it is read back as an empty list
            // rather than null.
            parcel.writeInt(actions.size)
            for (item in actions) {
                // Null elements inside the list stay null: each is written as a single 0 flag with
                // no fields after it.
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(subtitle)
    }
}
