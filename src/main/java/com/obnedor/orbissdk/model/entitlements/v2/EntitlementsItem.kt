/*
 * Carries one entitlement record that Gson fills from snake_case JSON keys and that can be
 * flattened into a Parcel and rebuilt from it. A Parcel stores no field names, so writeToParcel
 * and createFromParcel must handle the seven strings in the same order.
 */
package com.obnedor.orbissdk.model.entitlements.v2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EntitlementsItem(

	@field:SerializedName("end_date")
	val endDate: String? = null,

	@field:SerializedName("user_id")
	val userId: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("package_id")
	val packageId: String? = null,

	@field:SerializedName("source")
	val source: String? = null,

	@field:SerializedName("source_reference_id")
	val sourceReferenceId: String? = null,

	@field:SerializedName("start_date")
	val startDate: String? = null
) : Parcelable {

	/**
	 * This order is the contract, from endDate first to startDate last. writeString accepts null,
	 * so absent values round-trip as null.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(endDate)
		parcel.writeString(userId)
		parcel.writeString(id)
		parcel.writeString(packageId)
		parcel.writeString(source)
		parcel.writeString(sourceReferenceId)
		parcel.writeString(startDate)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<EntitlementsItem> {
		override fun createFromParcel(parcel: Parcel): EntitlementsItem {
			// The readString calls fill the constructor parameters by position, which match the
			// write order above. Adding a field means changing both places in step.
			return EntitlementsItem(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		/**
		 * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
		 */
		override fun newArray(size: Int): Array<EntitlementsItem?> {
			return arrayOfNulls(size)
		}
	}
}
