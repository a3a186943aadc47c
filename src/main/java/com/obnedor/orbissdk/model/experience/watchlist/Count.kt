/*
 * Carries four optional watchlist tallies that Gson deserializes and that are made Parcelable by
 * hand. Parcel has no nullable int, so writeToParcel emits a flag before each value and the
 * constructor reads the pairs back in the same field order.
 */
package com.obnedor.orbissdk.model.experience.watchlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Count(@SerializedName("notFound")
                 val notFound: Int? = null,
                 @SerializedName("unwanted")
                 val unwanted: Int? = null,
                 @SerializedName("returned")
                 val returned: Int? = null,
                 @SerializedName("acquired")
                 val acquired: Int? = null) : Parcelable {
    // Each value is preceded by a presence flag (0 = null)
    constructor(source: Parcel) :
            this(
            source.readInt().let { if (it == 0) null else source.readInt() },
            source.readInt().let { if (it == 0) null else source.readInt() },
            source.readInt().let { if (it == 0) null else source.readInt() },
            source.readInt().let { if (it == 0) null else source.readInt() }
    )

    override fun describeContents() = 0

    /**
     * For example, notFound = null and unwanted = 3 write 0, then 1, 3 for the first two fields.
     * The reader sees 0 and skips, then sees 1 and reads 3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (notFound == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(notFound)
        }
        if (unwanted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(unwanted)
        }
        if (returned == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(returned)
        }
        if (acquired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(acquired)
        }

    }

    companion object {
        /**
         * CREATOR is the static factory Android uses to rebuild Count, and WatchlistResponse calls
         * it directly when reading a nested count.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Count> = object : Parcelable.Creator<Count> {
            override fun createFromParcel(source: Parcel): Count = Count(source)
            override fun newArray(size: Int): Array<Count?> = arrayOfNulls(size)
        }
    }

}
