package com.bitmovin.player.ads2

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType

internal fun getAdTags(scheduledAdItem: ScheduledAdItem) = buildAdTags(scheduledAdItem)

/**
 * Keeps only the last sourceCount minus adIndex sources; with sourceCount 3 and adIndex 0, two
 * sources are dropped and the last one remains.
 */
private fun buildAdTags(scheduledAdItem: ScheduledAdItem): Array<AdTag> =
    scheduledAdItem.adItem.sources
        .drop(scheduledAdItem.sourceCount - scheduledAdItem.adIndex - 1)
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
