/*
 * Models an account record that Gson fills from JSON keys such as "_id", and lets it travel
 * through an Android Parcel. The writeToParcel method and the Parcel constructor must handle the
 * fields in exactly the same order, uid through status, because a Parcel stores no field names.
 * CREATOR passes reading to that constructor. Nested DevicesItem and Profile values are written by
 * their own writeToParcel and rebuilt by their CREATOR.
 */
package com.obnedor.orbissdk.model.accounts.v2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Account(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("emailVerified")
    val emailVerified: Boolean? = null,
    @SerializedName("lastLogin")
    val lastLogin: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("devices")
    val devices: List<DevicesItem?>? = null,
    @SerializedName("roles")
    val roles: List<String?>? = null,
    @SerializedName("profile")
    val profile: Profile? = null,
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("userType")
    val userType: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("status")
    val status: String? = null,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. For each flagged field, a zero flag
     * yields null and the value read is skipped. So a null emailVerified consumes one int, while
     * false consumes two (1, then 0), and true gives 1, then 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.takeIf { it.readInt() != 0 }?.let { parcel ->
            MutableList(parcel.readInt()) {
                parcel.takeIf { it.readInt() != 0 }?.let { DevicesItem.CREATOR.createFromParcel(parcel) }
            }
        },
        parcel.createStringArrayList(),
        parcel.takeIf { it.readInt() != 0 }?.let { Profile.CREATOR.createFromParcel(it) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Nullable values are preceded by a presence flag (1 = present, 0 = null)
            writeString(uid)
            writeInt(emailVerified.takeIf { it != null }?.let { 1 } ?: 0)
            emailVerified?.let { writeInt(if (it) 1 else 0)}
            writeString(lastLogin)
            writeString(createTime)
            // Devices are written as flag, count, then each element's own flag and fields. For
            // example, [d, null] gives 1, 2, 1, d's fields, 0, and the constructor rebuilds a
            // two-element list with null in the second slot. A null list writes only the 0 flag.
            writeInt(devices.takeIf { it != null }?.let { 1 } ?: 0)
            devices?.let {
                writeInt(it.size)
                it.forEach {
                    writeInt(it.takeIf { it != null }?.let { 1 } ?: 0)
                    it?.writeToParcel(parcel, flags)
                }
            }

            // No presence flag here: writeStringList records a null list itself, and
            // createStringArrayList in the constructor reads that back as null.
            writeStringList(roles)
            writeInt(profile.takeIf { it != null }?.let { 1 } ?: 0)
            profile?.writeToParcel(parcel, flags)
            writeString(id)
            writeString(userType)
            writeString(username)
            writeString(status)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            return Account(parcel)
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

}
