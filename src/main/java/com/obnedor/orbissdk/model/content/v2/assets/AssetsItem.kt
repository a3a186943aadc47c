/*
 * Models one asset as Gson maps it from JSON: publish and availability windows as unparsed
 * strings, separate live and VOD URL sets, provider details, and a map of stream URLs keyed by
 * OrbisStreamUrlType.
 */
package com.obnedor.orbissdk.model.content.v2.assets

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Every field except streamUrls has a SerializedName key and a null default. streamUrls has
 * neither, so Kotlin callers must always pass it, and because it is a var the whole map can be
 * swapped later. regionIDs is typed Any, so its JSON shape stays open.
 */
data class AssetsItem(
    @SerializedName("publishEnd")
    val publishEnd: String? = null,
    @SerializedName("created")
    val created: String? = null,
    @SerializedName("availabilityStartsAt")
    val availabilityStartsAt: String? = null,
    @SerializedName("regionIDs")
    val regionIDs: Any? = null,
    @SerializedName("published")
    val published: Boolean? = null,
    @SerializedName("drmID")
    val drmID: String? = null,
    @SerializedName("contentLock")
    val contentLock: Boolean? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("liveURLs")
    val liveURLs: TargetUrls? = null,
    @SerializedName("contentProvider")
    val contentProvider: ContentProvider? = null,
    @SerializedName("publishStart")
    val publishStart: String? = null,
    @SerializedName("environment")
    val environment: String? = null,
    @SerializedName("pictureID")
    val pictureID: String? = null,
    @SerializedName("availabilityEndsAt")
    val availabilityEndsAt: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("updated")
    val updated: String? = null,
    @SerializedName("vodURLs")
    val vodURLs: TargetUrls? = null,
    @SerializedName("live")
    val live: Boolean? = null,
    @SerializedName("resourceType")
    val resourceType: String? = null,

    var streamUrls: HashMap<OrbisStreamUrlType, String?>,

    )
