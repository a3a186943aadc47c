/*
 * Holds one schedule media entry decoded by Gson from JSON, and lets it be passed between Android
 * components as a Parcelable. Every property is nullable and defaults to null, so keys missing
 * from the JSON stay null. writeToParcel flattens the properties into a fixed sequence.
 * CREATOR.createFromParcel reads that same sequence back and passes the values by position to the
 * primary constructor. The write order, the read order and the constructor parameter order must
 * stay aligned, so adding, removing or reordering a property means changing all three together.
 */
package com.obnedor.orbissdk.model.content.v2.schedule

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obnedor.orbissdk.model.common.Pictures
import com.obnedor.orbissdk.model.content.CustomAttributes
import com.obnedor.orbissdk.model.content.v4.pages.ActionsItem
import com.obnedor.orbissdk.model.content.v4.pages.Metadata

/**
 * Open, so subclasses may extend it and override id. Each SerializedName key matches its property
 * name except appSectionId, which is filled from the JSON key clientSectionId. The properties
 * declared var (pictures, duration, startTime, endTime, resourceType, stationID, appSectionId,
 * clientPlaybackProgressSec) can be changed after decoding, and writeToParcel sends their current
 * values.
 */
open class OrbisMediaItem(
    @SerializedName("primaryTeamID")
    val primaryTeamID: String? = null,
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("assetIDs")
    val assetIDs: List<String>? = null,
    @SerializedName("assetID")
    val assetID: List<String>? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("genreIDs")
    val genreIDs: List<String>? = null,
    @SerializedName("pictures")
    var pictures: Pictures? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("duration")
    var duration: Int? = null,
    @SerializedName("blackout")
    val blackout: Boolean? = null,
    @SerializedName("leagueName")
    val leagueName: String? = null,
    @SerializedName("publishStart")
    val publishStart: String? = null,
    @SerializedName("primaryTeamName")
    val primaryTeamName: String? = null,
    @SerializedName("sportID")
    val sportID: String? = null,
    @SerializedName("tournamentName")
    val tournamentName: String? = null,
    @SerializedName("ratings")
    val ratings: List<String>? = null,
    @SerializedName("startTime")
    var startTime: String? = null,
    @SerializedName("id")
    open val id: String? = null,
    @SerializedName("secondaryTeamID")
    val secondaryTeamID: String? = null,
    @SerializedName("primaryTeamPictureID")
    val primaryTeamPictureID: String? = null,
    @SerializedName("publishEnd")
    val publishEnd: String? = null,
    @SerializedName("blackoutRegionIDs")
    val blackoutRegionIDs: List<String>? = null,
    @SerializedName("regionIDs")
    val regionIDs: List<String>? = null,
    @SerializedName("published")
    val published: Boolean? = null,
    @SerializedName("shortDescription")
    val shortDescription: String? = null,
    @SerializedName("secondaryTeamPictureID")
    val secondaryTeamPictureID: String? = null,
    @SerializedName("pictureID")
    val pictureID: String? = null,
    @SerializedName("secondaryTeamName")
    val secondaryTeamName: String? = null,
    @SerializedName("leagueID")
    val leagueID: String? = null,
    @SerializedName("tournamentID")
    val tournamentID: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sportName")
    val sportName: String? = null,
    @SerializedName("endTime")
    var endTime: String? = null,
    @SerializedName("shortName")
    val shortName: String? = null,
    @SerializedName("resourceType")
    var resourceType: String? = null,
    @SerializedName("stationID")
    var stationID: String? = null,
    @SerializedName("venue")
    val venue: String? = null,
    @SerializedName("isLive")
    val isLive: Boolean? = null,
    @SerializedName("gameID")
    val gameID: String? = null,
    @SerializedName("contentLock")
    val contentLock: Boolean? = null,
    @SerializedName("primaryPersonID")
    val primaryPersonID: String? = null,
    @SerializedName("secondaryPersonID")
    val secondaryPersonID: String? = null,
    @SerializedName("primaryPersonPictureID")
    val primaryPersonPictureID: String? = null,
    @SerializedName("secondaryPersonName")
    val secondaryPersonName: String? = null,
    @SerializedName("secondaryPersonPictureID")
    val secondaryPersonPictureID: String? = null,
    @SerializedName("primaryPersonName")
    val primaryPersonName: String? = null,
    @SerializedName("updated")
    val updated: String? = null,
    @SerializedName("inFreePackage")
    val inFreePackage: Boolean? = null,
    @SerializedName("customAttributes")
    val customAttributes: CustomAttributes? = null,
    @SerializedName("episode")
    val episode: Int? = null,
    @SerializedName("genres")
    val genres: List<GenresItem?>? = null,
    @SerializedName("season")
    val season: Int? = null,
    @SerializedName("showName")
    val showName: String? = null,
    @SerializedName("created")
    val created: String? = null,
    @SerializedName("showID")
    val showID: String? = null,
    @SerializedName("seasonID")
    val seasonID: String? = null,
    @SerializedName("labels")
    val labels: List<String>? = null,
    @SerializedName("aliases")
    val aliases: List<String>? = null,
    @SerializedName("liveEventDate")
    val liveEventDate: String? = null,
    @SerializedName("actions")
    val actions: List<ActionsItem?>? = null,
    @SerializedName("clientSectionId")
    var appSectionId: String? = null,
    @SerializedName("clientPlaybackProgressSec")
    var clientPlaybackProgressSec: Int? = null
) : Parcelable {
    // Returns 0, declaring no special contents such as file descriptors; nested objects written
    // below are not consulted for their own describeContents value.
    override fun describeContents(): Int {
        return 0
    }

    // Writes each property in constructor order. Strings go through writeString and string lists
    // through writeStringList, which encode null themselves and need no extra marker. Each
    // nullable Int, Boolean, nested Parcelable or list of Parcelables is written as a presence int
    // instead: a single 0 for null, or 1 followed by the value. flags is handed unchanged to every
    // nested writeToParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.primaryTeamID)
        // metadata is a val, so the null check smart-casts it. Metadata writes its own fields
        // here, and Metadata.CREATOR must consume exactly those fields at the same point on the
        // reading side.
        if (this.metadata != null) {
            dest.writeInt(1)
            this.metadata.writeToParcel(dest, flags)
        } else
            dest.writeInt(0)

        dest.writeString(this.description)
        dest.writeStringList(this.assetIDs)
        dest.writeStringList(this.assetID)
        dest.writeString(this.language)
        dest.writeStringList(this.genreIDs)
        // Copied into a local because pictures is a mutable property, which Kotlin will not
        // smart-cast after a null check.
        val pictures = this.pictures
        if (pictures != null) {
            dest.writeInt(1)
            pictures.writeToParcel(dest, flags)
        } else
            dest.writeInt(0)

        dest.writeString(this.image)
        // duration is a var, so !! is needed after the check. Example: 90 is written as 1 then 90,
        // while null is written as a lone 0 and the reader then skips the value read.
        if (this.duration != null) {
            dest.writeInt(1)
            dest.writeInt(this.duration!!)
        } else
            dest.writeInt(0)

        // A Boolean becomes up to two ints: true writes 1,1, false writes 1,0 and null writes only
        // 0. This lets createFromParcel restore all three states instead of turning null into
        // false; published, isLive, contentLock and inFreePackage below use the same layout.
        if (this.blackout != null) {
            dest.writeInt(1)
            dest.writeInt((if (this.blackout) 1 else 0))
        } else
            dest.writeInt(0)

        dest.writeString(this.leagueName)
        dest.writeString(this.publishStart)
        dest.writeString(this.primaryTeamName)
        dest.writeString(this.sportID)
        dest.writeString(this.tournamentName)
        // A null list passed to writeStringList comes back as null from createStringArrayList, and
        // an empty list comes back empty, so no presence flag is written.
        dest.writeStringList(this.ratings)
        dest.writeString(this.startTime)
        // Reads id through its getter, so a subclass that overrides id has its own value written.
        dest.writeString(this.id)
        dest.writeString(this.secondaryTeamID)
        dest.writeString(this.primaryTeamPictureID)
        dest.writeString(this.publishEnd)
        dest.writeStringList(this.blackoutRegionIDs)
        dest.writeStringList(this.regionIDs)
        if (this.published != null) {
            dest.writeInt(1)
            dest.writeInt((if (this.published) 1 else 0))
        } else
            dest.writeInt(0)

        dest.writeString(this.shortDescription)
        dest.writeString(this.secondaryTeamPictureID)
        dest.writeString(this.pictureID)
        dest.writeString(this.secondaryTeamName)
        dest.writeString(this.leagueID)
        dest.writeString(this.tournamentID)
        dest.writeString(this.name)
        dest.writeString(this.title)
        dest.writeString(this.sportName)
        dest.writeString(this.endTime)
        dest.writeString(this.shortName)
        dest.writeString(this.resourceType)
        dest.writeString(this.stationID)
        dest.writeString(this.venue)
        if (this.isLive != null) {
            dest.writeInt(1)
            dest.writeInt((if (this.isLive) 1 else 0))
        } else
            dest.writeInt(0)

        dest.writeString(this.gameID)
        if (this.contentLock != null) {
            dest.writeInt(1)
            dest.writeInt((if (this.contentLock) 1 else 0))
        } else
            dest.writeInt(0)

        dest.writeString(this.primaryPersonID)
        dest.writeString(this.secondaryPersonID)
        dest.writeString(this.primaryPersonPictureID)
        dest.writeString(this.secondaryPersonName)
        dest.writeString(this.secondaryPersonPictureID)
        dest.writeString(this.primaryPersonName)
        dest.writeString(this.updated)
        if (this.inFreePackage != null) {
            dest.writeInt(1)
            dest.writeInt((if (this.inFreePackage) 1 else 0))
        } else
            dest.writeInt(0)

        // Same flag-then-object layout as metadata; CustomAttributes must read back exactly what
        // it writes here, or every later field shifts.
        if (this.customAttributes != null) {
            dest.writeInt(1)
            this.customAttributes.writeToParcel(dest, flags)
        } else
            dest.writeInt(0)

        if (this.episode != null) {
            dest.writeInt(1)
            dest.writeInt(this.episode)
        } else
            dest.writeInt(0)

        // Written as 1, then the size, then for each element 0 when it is null, or 1 followed by
        // the item's own fields. Example: a list [g, null] becomes 1, 2, 1, <fields of g>, 0, and
        // the reader rebuilds a list of the same size with null in the same position.
        if (this.genres != null) {
            dest.writeInt(1)
            dest.writeInt(this.genres.size)
            this.genres.forEach { imageApp ->
                if (imageApp == null)
                    dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    imageApp.writeToParcel(dest, flags)
                }
            }
        } else
            dest.writeInt(0)

        if (this.season != null) {
            dest.writeInt(1)
            dest.writeInt(this.season)
        } else
            dest.writeInt(0)

        dest.writeString(this.showName)
        dest.writeString(this.created)
        dest.writeString(this.showID)
        dest.writeString(this.seasonID)
        dest.writeStringList(this.labels)
        dest.writeStringList(this.aliases)
        dest.writeString(this.liveEventDate)
        // Uses the same layout as genres: presence flag, size, then a per-element flag with
        // ActionsItem's own fields after each 1.
        if (this.actions != null) {
            dest.writeInt(1)
            dest.writeInt(this.actions.size)
            this.actions.forEach { imageApp ->
                if (imageApp == null)
                    dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    imageApp.writeToParcel(dest, flags)
                }
            }
        } else
            dest.writeInt(0)

        // Written in the slot of its constructor parameter; the value is the one Gson read from
        // clientSectionId.
        dest.writeString(this.appSectionId)

        // Written last and must stay last on the reading side; a var, so it needs !! after the
        // check like duration.
        if (this.clientPlaybackProgressSec != null) {
            dest.writeInt(1)
            dest.writeInt(this.clientPlaybackProgressSec!!)
        } else
            dest.writeInt(0)

    }

    // CREATOR is exposed as a static field through JvmField, which is where the Android Parcelable
    // mechanism looks for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrbisMediaItem> = object : Parcelable.Creator<OrbisMediaItem> {
            // Kotlin evaluates constructor arguments left to right, so each read below consumes
            // the parcel in exactly the order writeToParcel wrote it. This method always builds a
            // plain OrbisMediaItem, whichever subclass was written. If one read is missing or
            // extra, every later value is taken from the wrong position.
            override fun createFromParcel(parcel: Parcel): OrbisMediaItem {
                return OrbisMediaItem(
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        // A 0 flag means metadata was null and nothing else was written for it.
                        null
                    } else Metadata.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) {
                        null
                    } else Pictures.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        // The second readInt happens only when the flag was 1, matching the
                        // writer, which wrote a single int for a null duration.
                        null
                    } else parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        // The flag is read first; only when it is 1 is the stored value read, and
                        // any nonzero value becomes true.
                        null
                    } else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        // Fully qualified, but it is the same CustomAttributes imported above; its
                        // CREATOR consumes the fields written by its writeToParcel.
                        null
                    } else com.obnedor.orbissdk.model.content.CustomAttributes.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The element count is read once before the loop. Each iteration then
                        // reads a presence flag and, when that flag is 1, a whole GenresItem, so a
                        // stored size of 0 yields an empty list.
                        val size = parcel.readInt()
                        ArrayList<GenresItem?>().apply {
                            for (i in 0 until size) add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else GenresItem.CREATOR.createFromParcel(parcel)
                            )
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else ArrayList<ActionsItem?>().apply {
                        // The range 0 until parcel.readInt() is built once before the first
                        // iteration, so the count is read a single time, ahead of the first
                        // element flag.
                        for (i in 0 until parcel.readInt()) add(
                            if (parcel.readInt() == 0) {
                                null
                            } else ActionsItem.CREATOR.createFromParcel(parcel)
                        )
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        // Last value in the parcel, read as a flag followed by an optional int,
                        // mirroring the final write.
                        null
                    } else parcel.readInt()
                )
            }

            // Called when the framework reads an array of this type; it returns an array of nulls
            // of the requested size, which the framework then fills with objects from
            // createFromParcel.
            override fun newArray(size: Int): Array<OrbisMediaItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
