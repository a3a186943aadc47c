/*
 * Models a watchlist response that Gson parses and that is made Parcelable so Android components
 * can pass it to each other. writeToParcel and the secondary constructor must walk the five fields
 * in the same order. Nested assets travel as self-describing parcelables, and the count is
 * delegated to Count's own format behind a presence flag.
 */
package com.obnedor.orbissdk.model.experience.watchlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem

data class WatchlistResponse(@SerializedName("assets")
                        val assets: List<OrbisMediaItem>? = null,
                             @SerializedName("requestID")
                        val requestID: String? = null,
                             @SerializedName("count")
                        val count: Count? = null,
                             @SerializedName("assetIDs")
                        val assetIDs: List<String>? = null,
                             @SerializedName("timestamp")
                        val timestamp: String? = null) : Parcelable {
    /**
     * Assets are read as a flag, a length, then that many items through readParcelable with this
     * class's loader. A flag of 1 with length 0 yields an empty list rather than null.
     */
    constructor(source: Parcel) : this(
            source.readInt().let {
                if (it == 0)
                    null
                else { val empty =  mutableListOf<com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem?>()
                    repeat (source.readInt(), {
                        empty.add(source.readParcelable<com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem>(WatchlistResponse::class.java.classLoader))
                    })
                    empty as List<com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem>
                }
            },
            source.readString(),
            source.readInt().let { if (it == 0) null else Count.CREATOR.createFromParcel(source) },
            source.createStringArrayList(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (assets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the items so the reader knows how many readParcelable
            // calls to make; two assets produce 1, 2, then both items.
            dest.writeInt(assets.size)
            // writeParcelable stores each item's class name with its data, which lets
            // readParcelable locate the matching creator.
            assets.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeString(requestID)
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            count.writeToParcel(dest, flags)
        }
        dest.writeStringList(assetIDs)
        dest.writeString(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchlistResponse> = object : Parcelable.Creator<WatchlistResponse> {
            override fun createFromParcel(source: Parcel): WatchlistResponse = WatchlistResponse(source)
            override fun newArray(size: Int): Array<WatchlistResponse?> = arrayOfNulls(size)
        }
    }
}
