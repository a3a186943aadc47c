/*
 * Sends a POST request on the IO dispatcher through HttpURLConnection and returns the outcome as a
 * RequestException value instead of throwing. Headers and the optional timeout are set before the
 * body is written. A success status yields RequestFailure with the response text, any other status
 * yields IoRequestFailure with the error body, and an IOException yields IoRequestFailure carrying
 * the exception.
 */
package com.bitmovin.player.source2

import com.bitmovin.player.config.ScopeProvider
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class DefaultHttpClient @Inject constructor(private val scopeProvider: ScopeProvider) : HttpClient {

    override suspend fun post(
        url: URL,
        contentType: ContentType,
        headers: Map<String, String>,
        body: String,
        timeout: Long?
    ): RequestException = withContext(scopeProvider.dispatchers.ioDispatcher) {
        var urlConnection: HttpURLConnection? = null

        try {
            urlConnection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                // Only the connect timeout is set, narrowed from Long with toInt; the read timeout
                // keeps the connection's default.
                timeout?.let { connectTimeout = it.toInt() }

                HttpHelper.applyHeaders(this, contentType, headers)
                // doOutput must be true before the body is written, or the connection refuses to
                // provide an output stream.
                doOutput = true
            }

            when (contentType) {
                ContentType.Json -> {
                    HttpHelper.writeRequestBody(urlConnection, body)

                    if (HttpHelper.isSuccessStatus(urlConnection.responseCode)) {
                        RequestException.RequestFailure(HttpHelper.readText(urlConnection.inputStream))
                    } else {
                        // errorStream can be null, for example when the server sent no body, and
                        // the error text is then null too.
                        RequestException.IoRequestFailure(urlConnection.errorStream?.let { HttpHelper.readText(it) }, null)
                    }
                }
            }
        } catch (ioe: IOException) {
            RequestException.IoRequestFailure(null, ioe)
        } finally {
            // Runs after success, failure and exception alike, so an opened connection is
            // released. urlConnection is still null if openConnection itself threw.
            urlConnection?.disconnect()
        }
    }
}
