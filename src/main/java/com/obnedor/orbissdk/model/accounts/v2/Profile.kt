/*
 * Holds a user's first and last name, email and a nullable integer timezone, mapped from JSON by
 * Gson, and makes them Parcelable. The strings are written directly. The timezone is not, because
 * Parcel.writeInt cannot carry null.
 */
package com.obnedor.orbissdk.model.accounts.v2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Profile(

	@SerializedName("firstName")
    val firstName: String? = null,

	@SerializedName("lastName")
    val lastName: String? = null,

	@SerializedName("timezone")
    val timezone: Int? = null,

	@SerializedName("email")
    val email: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        // Nullable timezone: presence flag first, then the value if present
        if (timezone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // timezone is a val, so the null check lets Kotlin smart-cast it to Int here.
            out.writeInt(timezone)
        }
        out.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            // Arguments are read left to right. For a timezone of -60 the writer emitted 1 then
            // -60, so this yields -60. For null only 0 was written, so the second readInt is
            // skipped and email is read next.
            override fun createFromParcel(`in`: Parcel) = Profile(
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString()
            )

            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }
}
