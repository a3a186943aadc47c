/*
 * Decides whether the Cast receiver already holds the queue that would be loaded, and turns event
 * forwarding data into a JSON object for load requests.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.casting.CastReceiverVersion
import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.config.PlayerProvider
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.subtitlejson.GsonFactory
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject

internal suspend fun RemoteMediaClient.awaitMediaQueue(
    queueBuilder: MediaQueueBuilder,
    castVersion: CastReceiverVersion,
    playerProvider: PlayerProvider,
    scopeProvider: ScopeProvider,
) = checkMediaQueue(queueBuilder, castVersion, playerProvider, scopeProvider)

// True only when the receiver has a queue that matches the one that would be loaded
private suspend fun RemoteMediaClient.checkMediaQueue(
    queueBuilder: MediaQueueBuilder,
    castVersion: CastReceiverVersion,
    playerProvider: PlayerProvider,
    scopeProvider: ScopeProvider,
) = mediaQueue?.takeIf {
    // The player provider wraps the receiver's MediaQueue into a queue model before the
    // comparison.
    val queueModel = it.toQueueModel(playerProvider, scopeProvider)

    // A null mediaQueue, or one that does not match, yields false, which makes the caller send a
    // fresh load.
    queueBuilder.isQueueInSync(
        receiverVersion = castVersion,
        mediaQueue = queueModel,
    )
} != null

internal fun EventForwardingData.toJsonObject(): JSONObject = toJson()

/**
 * Gson writes the object to a JSON string, which org.json then parses into a JSONObject.
 */
private fun EventForwardingData.toJson(): JSONObject = JSONObject(GsonFactory.getGson().toJson(this))

private fun MediaQueue.toQueueModel(
    playerProvider: PlayerProvider,
    scopeProvider: ScopeProvider,
): MediaQueueSource = playerProvider.createCastQueue(this, scopeProvider)
