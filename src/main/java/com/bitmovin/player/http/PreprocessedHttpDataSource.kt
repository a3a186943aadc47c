/*
 * Reads a whole HTTP body from a base data source and wraps it with the request, URI, status code
 * and flattened headers into an HttpResponse. A callback may replace that response, and its body
 * is then served from an in-memory stream. available() runs the blocking fetch, so until it is
 * called read returns -1 and close does nothing.
 */
package com.bitmovin.player.http

import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import com.bitmovin.player.config.ScopeProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class PreprocessedHttpDataSource(
    private val httpRequest: HttpRequest,
    private val preprocessHttpResponseCallback: PreprocessHttpResponseCallback,
    private val dataSourceType: HttpRequestType,
    private val baseDataSource: HttpDataSource,
    private val scopeProvider: ScopeProvider,
    overallBytesToRead: Long,
) {
    /**
     * The body is buffered in one ByteArray, so a budget above Int.MAX_VALUE throws.
     */
    private val maxBytes = HttpUtilsKt.toIntSafely(overallBytesToRead) {
        throw IllegalStateException("overallBytesToRead must be <= 2147483647")
    }
    private var stream: ByteArrayInputStream? = null

    fun available(): Int = fetchStream().available()

    /**
     * Blocks the calling thread while reading on the IO dispatcher; each call builds a new stream
     * and stores it.
     */
    private fun fetchStream() = runBlocking {
        ByteArrayInputStream(
            preprocessResponse(buildResponse(readAll(baseDataSource))).body,
        ).apply {
            stream = this
        }
    }

    fun read(buffer: ByteArray, offset: Int, length: Int): Int = stream?.read(buffer, offset, length) ?: -1

    fun close() = stream?.close() ?: Unit

    private fun buildResponse(bytes: ByteArray) =
        HttpResponse(
            httpRequest,
            baseDataSource.uri?.toString()
                ?: throw IllegalStateException("Uri in DataSource must not be null"),
            baseDataSource.responseCode,
            HttpUtilsKt.flattenHeaders(baseDataSource.responseHeaders) as Map<String, String>,
            bytes,
        )

    private fun preprocessResponse(response: HttpResponse): HttpResponse =
        preprocessHttpResponseCallback.preprocessHttpResponse(dataSourceType, response)?.get() ?: response

    private suspend fun readAll(source: DataSource): ByteArray = withContext(scopeProvider.dispatchers.ioDispatcher) {
        // C.LENGTH_UNSET means no known length, so the whole source is read; otherwise maxBytes
        // bounds the read.
        if (maxBytes != C.LENGTH_UNSET) {
            HttpUtilsKt.readBytes(source, maxBytes)
        } else {
            HttpUtilsKt.readAllBytes(source)
        }
    }
}
