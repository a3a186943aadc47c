/*
 * Holds one service message read from Firestore and lets it pass between Android components as a
 * Parcelable.
 */
package nz.co.brisatra.firestore

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * Firestore's toObject needs. Both timestamps default to the moment the object is created.
 */
data class ServiceMessageModel (
    val title: String = "",
    val message: String = "",
    val startTime: Timestamp = Timestamp.now(),
    val endTime: Timestamp = Timestamp.now(),
    val messageID: String = "",
    val ctaURL: String = "",
    val ctaText: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, so a change to one has
     * to be made in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(message)
            writeParcelable(startTime, flags)
            writeParcelable(endTime, flags)
            writeString(messageID)
            writeString(ctaURL)
            writeString(ctaText)
        }
    }

    companion object CREATOR : Parcelable.Creator<ServiceMessageModel> {
        /**
         * Null strings read back as "", so a round trip never yields null text.
         */
        override fun createFromParcel(parcel: Parcel): ServiceMessageModel =
            ServiceMessageModel(
                title = parcel.readString() ?: "",
                message = parcel.readString() ?: "",
                startTime = parcel.readParcelable<Timestamp>(ServiceMessageModel::class.java.classLoader)!!,
                endTime = parcel.readParcelable<Timestamp>(ServiceMessageModel::class.java.classLoader)!!,
                messageID = parcel.readString() ?: "",
                ctaURL = parcel.readString() ?: "",
                ctaText = parcel.readString() ?: ""
            )

        override fun newArray(size: Int): Array<ServiceMessageModel?> = arrayOfNulls(size)
    }

}
