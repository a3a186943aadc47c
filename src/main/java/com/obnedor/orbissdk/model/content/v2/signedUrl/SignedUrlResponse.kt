/*
 * Top-level Gson model of a signed-URL reply, made of a request id, a nested SignedUrls block and
 * a timestamp, all nullable. writeToParcel and createFromParcel must handle the fields in the same
 * order: a string, then a flag with the optional nested block, then a string. A Parcel is read
 * back in sequence with no field names.
 */
package com.obnedor.orbissdk.model.content.v2.signedUrl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SignedUrlResponse(@SerializedName("requestID")
                             val requestID: String? = null,
                             @SerializedName("signed_urls")
                             val signedUrls: SignedUrls? = null,
                             @SerializedName("timestamp")
                             val timestamp: String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestID)
        // nested object is preceded by a presence flag (0 = null, 1 = present)
        if (signedUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            signedUrls.writeToParcel(parcel, flags)
        }
        parcel.writeString(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<SignedUrlResponse> {
        /**
         * Kotlin evaluates the arguments left to right, so each read takes up the Parcel in the
         * order writeToParcel wrote it. Swapping any two arguments would misalign every later
         * read.
         */
        override fun createFromParcel(parcel: Parcel): SignedUrlResponse {
            return SignedUrlResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else SignedUrls.CREATOR.createFromParcel(parcel),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SignedUrlResponse?> {
            return arrayOfNulls(size)
        }
    }
}
