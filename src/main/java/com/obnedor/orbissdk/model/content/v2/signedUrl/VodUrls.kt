/*
 * Holds a VOD URL set: the nbf and exp strings plus optional Dash and Hls objects, each of which
 * carries one primary string. The Parcel layout is nbf, a flag and Dash, exp, then a flag and Hls,
 * and createFromParcel reads the fields back in exactly that order.
 */
package com.obnedor.orbissdk.model.content.v2.signedUrl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VodUrls(@SerializedName("nbf")
                   val nbf: String? = null,
                   @SerializedName("dash")
                   val dash: Dash? = null,
                   @SerializedName("exp")
                   val exp: String? = null,
                   @SerializedName("hls")
                   val hls: Hls? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nbf)
        // nested objects are preceded by a presence flag (0 = null, 1 = present)
        if (dash == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dash.writeToParcel(parcel, flags)
        }
        parcel.writeString(exp)
        // Hls has its own flag, so a null Dash never stops a present Hls from being written.
        if (hls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hls.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VodUrls> {
        override fun createFromParcel(parcel: Parcel): VodUrls {
            // Example: with dash null and hls present, the Parcel holds nbf, 0, exp, 1,
            // hls.primary. The reader skips Dash on the 0 and reads Hls after the 1.
            return VodUrls(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Dash.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Hls.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<VodUrls?> {
            return arrayOfNulls(size)
        }
    }
}
