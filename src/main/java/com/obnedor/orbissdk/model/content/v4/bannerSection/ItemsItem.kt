/*
 * Holds one entry parsed by Gson from the JSON keys named in @SerializedName, and carries it
 * through an Android Parcel. A Parcel is read back by position, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order with the same encoding. Nested
 * actions use ActionsItem's own Parcelable code.
 */
package com.obnedor.orbissdk.model.content.v4.bannerSection

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemsItem(

	@field:SerializedName("publishStart")
	val publishStart: String? = null,

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("publishEnd")
	val publishEnd: String? = null,

	@field:SerializedName("language")
	val language: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("published")
	val published: Boolean? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("overlayText")
	val overlayText: String? = null,

	@field:SerializedName("actions")
	val actions: List<ActionsItem?>? = null,

	@field:SerializedName("resourceType")
	val resourceType: String? = null,

	@field:SerializedName("subtitle")
	val subtitle: String? = null,

	@field:SerializedName("created")
	val created: String? = null,

	@field:SerializedName("contentLock")
	val contentLock: Boolean? = null,

	@field:SerializedName("overlayImage")
	val overlayImage: String? = null,

	@field:SerializedName("updated")
	val updated: String? = null,

	@field:SerializedName("labels")
	val labels: List<String?>? = null

) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(publishStart)
		out.writeString(image)
		out.writeString(publishEnd)
		out.writeString(language)
		out.writeString(id)
		// A nullable Boolean is written as a presence int, then a value int. Null writes only 0,
		// false writes 1 then 0, and true writes 1 then 1.
		if (published == null) out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(if (published) 1 else 0)
		}
		out.writeString(title)
		out.writeString(overlayText)
		// The list is written as a presence flag, then its size, then a presence flag for each
		// element followed by that element's data, so null entries keep their places. For example,
		// [a, null] writes 1, 2, 1, a's data, 0.
		if (actions == null) out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(actions.size)
			for (i in actions) {
				if (i == null) out.writeInt(0)
				else {
					out.writeInt(1)
					i.writeToParcel(out, flags)
				}
			}
		}
		out.writeString(resourceType)
		out.writeString(subtitle)
		out.writeString(created)
		if (contentLock == null) out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(if (contentLock) 1 else 0)
		}
		out.writeString(overlayImage)
		out.writeString(updated)
		// writeStringList encodes a null list by itself, so no presence flag is written here.
		out.writeStringList(labels)
	}

	override fun describeContents() = 0

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<ItemsItem> = object : Parcelable.Creator<ItemsItem> {
			// Arguments are read in constructor order, which matches the write order above; adding
			// or moving a field needs the same change in both places.
			override fun createFromParcel(parcel: Parcel) = ItemsItem(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else mutableListOf<ActionsItem?>().apply {
						// ActionsItem.CREATOR must read exactly what ActionsItem.writeToParcel
						// wrote, or every later field is misread.
						repeat(parcel.readInt()) { add(if (parcel.readInt() == 0) null else ActionsItem.CREATOR.createFromParcel(parcel)) }
					},
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					parcel.readString(),
					parcel.readString(),
					parcel.createStringArrayList())

			override fun newArray(size: Int) = arrayOfNulls<ItemsItem>(size)
		}
	}
}
