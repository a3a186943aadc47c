/*
 * Describes a watchlist entry that Gson maps from JSON and that Android components can pass to
 * each other as a Parcelable. The secondary constructor rebuilds an instance by reading a Parcel
 * in exactly the order writeToParcel wrote it. CREATOR exposes that constructor to the framework.
 * Every field is nullable: strings and string lists carry null through Parcel's own encoding,
 * while pictures uses an explicit presence flag.
 */
package com.obnedor.orbissdk.model.experience.watchlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.common.Pictures

data class AssetsItem(@SerializedName("regionsIDs")
                      val regionsIDs: List<String>? = null,
                      @SerializedName("name")
                      val name: String? = null,
                      @SerializedName("description")
                      val description: String? = null,
                      @SerializedName("assetIDs")
                      val assetIDs: List<String>? = null,
                      @SerializedName("startTime")
                      val startTime: String? = null,
                      @SerializedName("language")
                      val language: String? = null,
                      @SerializedName("id")
                      val id: String? = null,
                      @SerializedName("shortDescription")
                      val shortDescription: String? = null,
                      @SerializedName("endTime")
                      val endTime: String? = null,
                      @SerializedName("pictures")
                      val pictures: Pictures? = null,
                      @SerializedName("resourceType")
                      val resourceType: String? = null) : Parcelable {
    /**
     * Reads the eleven values by position, so any reordering, addition or removal here must be
     * mirrored in writeToParcel, or later fields will be read from the wrong offsets.
     */
    constructor(source: Parcel) :
            this(
            source.createStringArrayList(),
            source.readString(),
            source.readString(),
            source.createStringArrayList(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt().let { if (it == 0) null else Pictures.CREATOR.createFromParcel(source) },
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(regionsIDs)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeStringList(assetIDs)
        dest.writeString(startTime)
        dest.writeString(language)
        dest.writeString(id)
        dest.writeString(shortDescription)
        dest.writeString(endTime)
        // Pictures gets a leading int flag: 0 means null and nothing follows, 1 means the nested
        // Pictures data follows, which matches the readInt check in the constructor.
        if (pictures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pictures.writeToParcel(dest, flags)
        }
        dest.writeString(resourceType)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AssetsItem> = object : Parcelable.Creator<AssetsItem> {
            override fun createFromParcel(source: Parcel): AssetsItem = AssetsItem(source)
            override fun newArray(size: Int): Array<AssetsItem?> = arrayOfNulls(size)
        }
    }

}
