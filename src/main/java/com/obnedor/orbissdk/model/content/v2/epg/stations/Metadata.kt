/*
 * Gson-mapped source and id pair that EpgStationsItem nests in its parcel.
 */
package com.obnedor.orbissdk.model.content.v2.epg.stations

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Metadata(
	@SerializedName("source")
	val source: String? = null,

	@SerializedName("id")
	val id: String? = null
): Parcelable {
	/**
	 * Writes source then id, and createFromParcel reads them in the same order; EpgStationsItem
	 * relies on exactly these two strings following its presence flag.
	 */
	override fun writeToParcel(out: Parcel, flags: Int)
	{
		out.writeString(source)
		out.writeString(id)
	}

	override fun describeContents() = 0

	companion object
	{
		@JvmField
		val CREATOR = object: Parcelable.Creator<Metadata>
		{
			override fun createFromParcel(parcel: Parcel) = Metadata(
				parcel.readString(),
				parcel.readString())

			override fun newArray(size: Int) = arrayOfNulls<Metadata>(size)
		}
	}
}
