/*
 * Loads a Bitmap on the IO dispatcher, from the network when the path is an http or https URL and
 * from app assets otherwise, giving null for an empty path or any failure.
 */
package com.bitmovin.player.config

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal object BitmapLoader {

    suspend fun loadBitmap(assetManager: AssetManager, path: String): Bitmap? = withContext(Dispatchers.IO) {
        // Throws CancellationException before any I/O if the caller was already cancelled.
        ensureActive()

        if (path.isEmpty()) {
            return@withContext null
        }

        var inputStream: InputStream? = null

        try {
            return@withContext if (URLUtil.isNetworkUrl(path)) {
                inputStream = URL(path).openConnection().getInputStream()
                BitmapFactory.decodeStream(inputStream)
            } else {
                inputStream = assetManager.open(path)
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            // Exceptions are only printed; the stream is closed in finally and the method returns
            // null.
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }

        return@withContext null
    }
}
