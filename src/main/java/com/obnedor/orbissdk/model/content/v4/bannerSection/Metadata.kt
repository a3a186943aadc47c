/*
 * Carries three nullable Int values parsed by Gson from the named JSON keys and passes them
 * through a Parcel in a fixed order that CREATOR reads back.
 */
package com.obnedor.orbissdk.model.content.v4.bannerSection

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Metadata(

	@field:SerializedName("offset")
	val offset: Int? = null,

	@field:SerializedName("count")
	val count: Int? = null,

	@field:SerializedName("totalCount")
	val totalCount: Int? = null

) : Parcelable {

	/**
	 * Each nullable Int is written as a presence flag and an optional value. An offset of 20
	 * writes 1 then 20, while null writes only 0, so the number of ints written depends on how
	 * many fields are set.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (offset == null) out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(offset)
		}
		if (count == null) out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(count)
		}
		if (totalCount == null) out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(totalCount)
		}
	}

	override fun describeContents() = 0

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Metadata> = object : Parcelable.Creator<Metadata> {
			override fun createFromParcel(parcel: Parcel) = Metadata(
					if (parcel.readInt() == 0) null else parcel.readInt(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					if (parcel.readInt() == 0) null else parcel.readInt())

			override fun newArray(size: Int) = arrayOfNulls<Metadata>(size)
		}
	}
}
