/*
 * Small immutable value types that describe parts of a VAST ad, used by ImaAdData. As Kotlin data
 * classes, each gets equals, hashCode, toString and copy generated from its constructor
 * properties.
 */
package com.bitmovin.player.api.advertising.vast

/**
 * The ad server that returned an ad, and its version.
 */
data class AdSystem(val name: String?, val version: String?)

/**
 * Who advertises, with the advertiser's id.
 */
data class Advertiser(val name: String?, val id: String?)

/**
 * The creative of an ad: its id, the ad id and the universal ad id.
 */
data class Creative(val id: String?, val adId: String?, val universalAdId: UniversalAdId?)

/**
 * An ad id that holds across ad systems, with the registry that issued it.
 */
data class UniversalAdId(val registry: String?, val value: String?)

/**
 * The survey URL of an ad, and the survey's type.
 */
data class AdSurvey(val uri: String?, val type: String?)

/**
 * The price of an ad: value, pricing model and currency.
 */
data class AdPricing(val value: Double, val model: String?, val currency: String?)

/**
 * How an ad's media file is delivered.
 */
enum class MediaFileDeliveryType {
    Progressive,
    Streaming,
}
