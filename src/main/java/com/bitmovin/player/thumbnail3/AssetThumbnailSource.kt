/*
 * Loads a thumbnail resource into memory as bytes on the IO dispatcher and returns the outcome as
 * a LoadResult instead of throwing. The URL decides the reader: network URLs open a URL
 * connection, asset URLs go through the AssetManager, and local file URIs use a FileInputStream.
 * Any other scheme counts as an I/O failure. Empty URLs, I/O errors and cancellation all end as a
 * LoadFailure carrying a ThumbnailLoadingFailed warning.
 */
package com.bitmovin.player.thumbnail3

import android.content.res.AssetManager
import android.net.Uri
import android.webkit.URLUtil
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.toUrl
import com.google.android.exoplayer2.util.Util
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withContext

private val logger = ThumbnailLogger.getLogger()

class AssetThumbnailSource @Inject constructor(
    private val assetManager: AssetManager,
    private val scopeProvider: ScopeProvider,
): ThumbnailLoader {
    override suspend fun load(url: String) = withContext(scopeProvider.dispatchers.ioDispatcher) {
        // An empty URL fails early with the same warning as an I/O error, without opening any
        // reader.
        if (url.isEmpty()) {
            LoadResult.LoadFailure(
                SourceEvent.Warning(
                    code = SourceWarningCode.ThumbnailLoadingFailed,
                    message = "Could not load thumbnail track"
                )
            )
        } else {
            try {
                val inputStream = when {
                    URLUtil.isNetworkUrl(url) -> StreamUtils.runIfActive(this) {
                        url.toUrl().openConnection().run {
                            // Only the connect phase is bounded here; no timeout is set for
                            // reading the body.
                            connectTimeout = 10000 // 10 seconds
                            this.inputStream
                        }
                    }

                    URLUtil.isAssetUrl(url) -> StreamUtils.runIfActive(this) {
                        // AssetManager expects a path relative to the assets folder
                        assetManager.open(url.removePrefix("file:///android_asset/"))
                    }

                    Util.isLocalFileUri(Uri.parse(url)) -> StreamUtils.runIfActive(this) {
                        // Uses the URI's decoded path, and falls back to the raw string when the
                        // parsed URI has no path.
                        FileInputStream(Uri.parse(url).path ?: url)
                    }

                    else -> throw IOException("Unable to categorize uri scheme")
                }

                // The whole stream is read into one array, and use closes the stream even if
                // reading throws.
                LoadResult.LoadSuccess((inputStream as InputStream).use { it.readBytes() })
            } catch (e: IOException) {
                logger.warn("Could not load thumbnail track", e)
                LoadResult.LoadFailure(
                    SourceEvent.Warning(
                        code = SourceWarningCode.ThumbnailLoadingFailed,
                        message = "Could not load thumbnail track"
                    )
                )
            } catch (e: CancellationException) {
                logger.debug("Thumbnails download has been cancelled", e)
                LoadResult.LoadFailure(
                    SourceEvent.Warning(
                        code = SourceWarningCode.ThumbnailLoadingFailed,
                        message = "Thumbnails download has been cancelled"
                    )
                )
            }
        }
    }
}
