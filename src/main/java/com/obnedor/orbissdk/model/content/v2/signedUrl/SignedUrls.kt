/*
 * Wraps the optional VodUrls block found under the JSON key "vod_urls". It parcels that block as
 * an int flag, followed by the VodUrls fields written inline when the block is present.
 */
package com.obnedor.orbissdk.model.content.v2.signedUrl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SignedUrls(@SerializedName("vod_urls")
                      val vodUrls: VodUrls? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nested object is preceded by a presence flag (0 = null, 1 = present)
        if (vodUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vodUrls.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SignedUrls> {
        /**
         * A zero flag gives SignedUrls(null) without reading VodUrls. Any other value, not only 1,
         * counts as present, and VodUrls then reads its fields from the current Parcel position.
         */
        override fun createFromParcel(parcel: Parcel): SignedUrls {
            return SignedUrls(
                    if (parcel.readInt() == 0) null else VodUrls.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SignedUrls?> {
            return arrayOfNulls(size)
        }
    }
}
