/*
 * Wraps an accounts call reply, holding request, session, account, timestamp and error fields that
 * Gson maps from JSON, and makes it passable through an Android Parcel. The writeToParcel method
 * and the Parcel constructor keep one shared field order. The nested Account is written and read
 * by Account's own parcel code.
 */
package com.obnedor.orbissdk.model.accounts.v2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountsResponse(
    @SerializedName("requestID")
    val requestID: String? = null,
    @SerializedName("sessionToken")
    val sessionToken: String? = null,
    @SerializedName("account")
    val account: Account? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("errorCode")
    val errorCode: String? = null
) : Parcelable {
    /**
     * The order must match writeToParcel. A zero flag leaves account null without reading any of
     * its fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.takeIf { it.readInt() != 0 }?.let { Account(it) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestID)
        dest.writeString(sessionToken)
        // The flag lets the constructor tell a missing account apart from one whose fields are all
        // null.
        dest.writeInt(account.takeIf { it != null }?.let { 1 } ?: 0)
        account?.writeToParcel(dest, flags)
        dest.writeString(timestamp)
        dest.writeString(errorMessage)
        dest.writeString(message)
        dest.writeString(errorCode)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountsResponse>  {
        override fun createFromParcel(parcel: Parcel): AccountsResponse {
            return AccountsResponse(parcel)
        }

        override fun newArray(size: Int): Array<AccountsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
