/*
 * Describes one filter option that Gson reads from JSON and that Android can pass between
 * components through a Parcel. writeToParcel writes the five strings in constructor order, and the
 * creator reads them back in that same order.
 */
package nz.co.brisatra.schedule

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterOptionsItem(
  @SerializedName("pictureId") val pictureId: String? = null,
  @SerializedName("teamId") val teamId: String? = null,
  @SerializedName("sportID") val sportID: String? = null,
  @SerializedName("personId") val personId: String? = null,
  @SerializedName("name") val name: String? = null,
) : Parcelable
{
  override fun describeContents(): Int = 0

  // Writes by position only: adding or reordering a field here requires the same change in
  // createFromParcel.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(pictureId)
    out.writeString(teamId)
    out.writeString(sportID)
    out.writeString(personId)
    out.writeString(name)
  }

  private object FilterOptionCreator : Parcelable.Creator<FilterOptionsItem> {

    /**
     * Maps the fields by position, so a mismatch with writeToParcel shifts every later value into
     * the wrong field.
     */
    override fun createFromParcel(parcel: Parcel): FilterOptionsItem {
      return FilterOptionsItem(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<FilterOptionsItem>(size)
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks up by
     * name.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<FilterOptionsItem> = FilterOptionCreator
  }
}
