/*
 * Small extension helpers that pull a DashManifest out of a timeline window, list a manifest's
 * periods in index order, read event messages out of player metadata, and turn ExoPlayer event
 * messages into the player's own EventMessage type.
 */
package com.bitmovin.player.dashmetadata

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.emsg.EventMessage as ExoEventMessage
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Period

internal fun Timeline.Window.getDashManifest(): DashManifest? {
    // Safe cast, so a window whose manifest is absent or not DASH yields null.
    return manifest as? DashManifest
}

internal fun Metadata.getEventMessages(): List<EventMessage> {
    return entries.map { it as EventMessage }
}

internal fun ExoEventMessage.convert(): EventMessage {
    return EventMessage(
        schemeIdUri = schemeIdUri,
        value = value,
        durationMs = if (durationMs == C.TIME_UNSET) null else durationMs,
        id = id,
        messageData = messageData,
    )
}

internal fun DashManifest.getPeriods(): List<Period> {
    return (0 until periodCount).map { getPeriod(it) }
}
