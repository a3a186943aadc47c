package com.bitmovin.player.ads2

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType

internal fun getAdTags(scheduledAdItem: ScheduledAdItem) = buildAdTags(scheduledAdItem)

/**
 * Keeps the sources after adIndex as fallbacks; with sourceCount 3 and adIndex 0, the first
 * source is dropped and the other two remain.
 */
private fun buildAdTags(scheduledAdItem: ScheduledAdItem): Array<AdTag> =
    scheduledAdItem.adItem.sources
        .drop(scheduledAdItem.adIndex + 1)
        .map { source -> source.toAdTag() }
        .toTypedArray()

/**
 * An explicit type overrides the one derived from the source type.
 */
internal fun AdSource.toAdTag(type: AdTagType? = null): AdTag =
    AdTag(tag, type ?: this.type.resolveTagType())

/**
 * Every source type currently maps to Unknown; the exhaustive when forces a decision when a new
 * type is added.
 */
private fun AdSourceType.resolveTagType(): AdTagType =
    when (this) {
        AdSourceType.Ima -> AdTagType.Unknown
        AdSourceType.Progressive -> AdTagType.Unknown
        AdSourceType.Unknown -> AdTagType.Unknown
    }
