/*
 * Maps a Gson EPG station record and moves it through an Android Parcel. writeToParcel writes the
 * fields in constructor order and CREATOR reads them back in that same order, so both sides must
 * change together. Nullable primitives and Metadata are preceded by an int presence flag.
 */
package com.obnedor.orbissdk.model.content.v2.epg.stations

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EpgStationsItem(
	@SerializedName("publishEnd")
	val publishEnd: String? = null,
	@SerializedName("metadata")
	val metadata: Metadata? = null,
	@SerializedName("languageRegion")
	val languageRegion: String? = null,
	@SerializedName("assetIDs")
	val assetIDs: List<String?>? = null,
	@SerializedName("language")
	val language: String? = null,
	@SerializedName("regionIDs")
	val regionIDs: List<String?>? = null,
	@SerializedName("published")
	val published: Boolean? = null,
	@SerializedName("callSign")
	val callSign: String? = null,
	@SerializedName("ingestionLock")
	val ingestionLock: Boolean? = null,
	@SerializedName("blackoutStation")
	val blackoutStation: Boolean? = null,
	@SerializedName("publishStart")
	val publishStart: String? = null,
	@SerializedName("stationNumber")
	val stationNumber: Int? = null,
	@SerializedName("pictureID")
	val pictureID: String? = null,
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("id")
	val id: String? = null,
	@SerializedName("shortName")
	val shortName: String? = null,
	@SerializedName("resourceType")
	val resourceType: String? = null
) : Parcelable {

	/**
	 * Parcels carry no field names, so each write pairs with the read at the same position in
	 * createFromParcel; a change made on only one side shifts every later read.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(publishEnd)
		// Flag 0 means null and nothing follows; flag 1 is followed by Metadata's two strings,
		// written inline into this parcel.
		if (metadata == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			metadata.writeToParcel(out, flags)
		}
		out.writeString(languageRegion)
		// A null list stays null when read back by createStringArrayList.
		out.writeStringList(assetIDs)
		out.writeString(language)
		out.writeStringList(regionIDs)
		// A Boolean? takes up to two ints: false writes 1 then 0, true writes 1 then 1, and null
		// writes only 0.
		if (published == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (published) 1 else 0)
		}
		out.writeString(callSign)
		if (ingestionLock == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (ingestionLock) 1 else 0)
		}
		if (blackoutStation == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (blackoutStation) 1 else 0)
		}
		out.writeString(publishStart)
		// The Int uses the same flag scheme, so a stationNumber of 0 (written as 1, 0) stays
		// distinct from null (written as 0).
		if (stationNumber == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(stationNumber)
		}
		out.writeString(pictureID)
		out.writeString(name)
		out.writeString(id)
		out.writeString(shortName)
		out.writeString(resourceType)
	}

	override fun describeContents() = 0

	companion object
	{
		// @JvmField exposes CREATOR as a static field, which is where Android looks for it when
		// unparcelling.
		@JvmField
		val CREATOR = object: Parcelable.Creator<EpgStationsItem>
		{
			override fun createFromParcel(parcel: Parcel) = EpgStationsItem(
				parcel.readString(),
				if (parcel.readInt() == 0) {
					null
				} else {
					Metadata.CREATOR.createFromParcel(parcel)
				},
				parcel.readString(),
				parcel.createStringArrayList(),
				parcel.readString(),
				parcel.createStringArrayList(),
				if (parcel.readInt() == 0) {
					null
				} else {
					parcel.readInt() != 0
				},
				parcel.readString(),
				if (parcel.readInt() == 0) {
					null
				} else {
					parcel.readInt() != 0
				},
				if (parcel.readInt() == 0) {
					null
				} else {
					parcel.readInt() != 0
				},
				parcel.readString(),
				if (parcel.readInt() == 0) {
					null
				} else {
					parcel.readInt()
				},
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString())

			override fun newArray(size: Int) = arrayOfNulls<EpgStationsItem>(size)
		}
	}
}
