package com.bitmovin.player.api.event.data

import com.bitmovin.player.api.source.Source

/**
 * Where a seek starts or ends: the source and the time in it.
 */
data class SeekPosition(val source: Source, val time: Double)

/**
 * What a cast receiver reports while the player waits for it.
 */
data class CastPayload(val currentTime: Double, val deviceName: String?)

/**
 * What an impression reports about the player and its licence.
 */
data class ImpressionData(val version: String?, val domain: String?, val key: String?, val platform: String?)

/**
 * The licence data a validated licence hands on.
 */
data class LicenseData(val analytics: AnalyticsLicenseData)

/**
 * The analytics licence key that came with the player licence, if any.
 */
data class AnalyticsLicenseData(val key: String?)
