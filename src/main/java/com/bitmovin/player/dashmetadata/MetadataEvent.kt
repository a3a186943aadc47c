package com.bitmovin.player.dashmetadata

import com.bitmovin.player.api.metadata.Metadata

/**
 * A piece of timed metadata waiting in a source's schedule, with the kind it came as
 * ("EMSG", "SCTE", "DATERANGE"); it is handed on as PlayerEvent.Metadata when playback reaches it.
 */
data class MetadataEvent(val metadata: Metadata, val type: String)
