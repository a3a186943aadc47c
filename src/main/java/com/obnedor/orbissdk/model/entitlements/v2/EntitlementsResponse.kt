/*
 * Wraps a list of entitlement records parsed by Gson and lets it pass through a Parcel.
 * writeToParcel emits a presence flag, the count, and then, for each slot, a flag followed by the
 * item's own fields. createFromParcel reads these back in the same order, so both a null list and
 * null items survive the round trip.
 */
package com.obnedor.orbissdk.model.entitlements.v2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EntitlementsResponse(

    @field:SerializedName("entitlements")
    val entitlements: List<EntitlementsItem?>? = null
) : Parcelable {

    // A 0/1 marker precedes the list and each item to encode null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the property into a local lets the compiler smart-cast it to non-null after the
        // check.
        val entitlements = this.entitlements
        if (entitlements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many flagged slots follow.
            parcel.writeInt(entitlements.size)
            for (item in entitlements) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntitlementsResponse> {
        override fun createFromParcel(parcel: Parcel): EntitlementsResponse {
            var list: ArrayList<EntitlementsItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    // For example, [item, null] is written as 1, 2, 1, seven strings, 0. The
                    // reader sees size 2, builds the item from the strings, then adds null for the
                    // final 0.
                    list.add(if (parcel.readInt() == 0) null else EntitlementsItem.CREATOR.createFromParcel(parcel))
                }
            }
            // An absent list comes back as null, not as an empty list, matching what was written.
            return EntitlementsResponse(list)
        }

        override fun newArray(size: Int): Array<EntitlementsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
