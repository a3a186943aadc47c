/*
 * Holds outage details and per-device playback URLs, and makes them Parcelable by hand.
 * writeToParcel and the Parcel constructor must visit the fields in the same order. The nullable
 * Long and map are each preceded by an int flag: 0 for null, 1 for present. The nested map is
 * written as its entry count, then each key followed by its inner count and its key/value string
 * pairs.
 */
package nz.co.brisatra.firestore

import android.os.Parcel
import android.os.Parcelable

data class OutageModel(
    @JvmField var isOffline: Boolean = false,
    val outageTitle: String? = null,
    val outageMessage: String? = null,
    val outageImageUrl: String? = null,
    val outageSubtitle: String? = null,
    val outageSubtitle2: String? = null,
    var randomRecoveryDelayMaxSeconds: Long? = 0,
    var outageStreamDocument: String? = null,
    val playbackUrls: Map<String, Map<String, String>>? = null,
    var streamUrl: String? = null,
) : Parcelable {
    /**
     * Because readString can return null, the map is built with nullable keys and values and then
     * cast to the declared type.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(), // long?
        parcel.readString(),
        if (parcel.readInt() == 0) null else { // map?
            // Sized by the count written before the entries; LinkedHashMap keeps the order in
            // which they were written.
            val deviceCount = parcel.readInt()
            LinkedHashMap<String?, Map<String?, String?>>(deviceCount).apply {
                for (i in 0 until deviceCount) {
                    val deviceParsed = parcel.readString()
                    val formatCount = parcel.readInt()
                    put(deviceParsed, LinkedHashMap<String?, String?>(formatCount).apply {
                        for (j in 0 until formatCount) {
                            put(parcel.readString(), parcel.readString())
                        }
                    })
                }
            } as Map<String, Map<String, String>>
        },
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isOffline) 1 else 0)
        parcel.writeString(outageTitle)
        parcel.writeString(outageMessage)
        parcel.writeString(outageImageUrl)
        parcel.writeString(outageSubtitle)
        parcel.writeString(outageSubtitle2)
        // Written as flag 0 alone, or as flag 1 followed by the value. A null delay therefore
        // reads back as null, not the default 0.
        if (randomRecoveryDelayMaxSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(randomRecoveryDelayMaxSeconds!!)
        }
        parcel.writeString(outageStreamDocument)
        if (playbackUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For {tv: {hls: a, dash: b}}, flag 1 is followed by 1, tv, 2, hls, a, dash, b.
            parcel.writeInt(playbackUrls.size)

            playbackUrls.forEach { entry ->
                parcel.writeString(entry.key)
                parcel.writeInt(entry.value.size)
                entry.value.forEach { m ->
                    parcel.writeString(m.key)
                    parcel.writeString(m.value)
                }
            }
        }
        // This is the last field, matching the final readString in the constructor.
        parcel.writeString(streamUrl);
    }

    override fun describeContents(): Int {
        // The parcel contains no file descriptors.
        return 0
    }

    /**
     * Named CREATOR so the platform can find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<OutageModel> {
        override fun createFromParcel(parcel: Parcel): OutageModel {
            return OutageModel(parcel)
        }

        override fun newArray(size: Int): Array<OutageModel?> {
            return arrayOfNulls(size)
        }
    }
}
