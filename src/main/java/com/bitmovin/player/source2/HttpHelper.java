/*
 * Small static helpers for HTTP requests made through HttpURLConnection. They check a status code,
 * set request headers and a Content-Type, write a string body as UTF-8, and read a whole response
 * stream as UTF-8 text. Each public method only delegates to a private one of the same purpose.
 */
package com.bitmovin.player.source2;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public final class HttpHelper {
    public static final boolean isSuccessStatus(int statusCode) {
        return HttpHelper.checkStatusRange(statusCode);
    }

    public static final void applyHeaders(HttpURLConnection connection, ContentType requestContentType, Map<String, String> headers) {
        HttpHelper.setHeaders(connection, requestContentType, headers);
    }

    public static final void writeRequestBody(HttpURLConnection connection, String body) throws IOException {
        HttpHelper.writeBody(connection, body);
    }

    public static final String readText(InputStream inputStream) {
        return HttpHelper.readAllText(inputStream);
    }

    private static final void setHeaders(HttpURLConnection connection, ContentType requestContentType, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Content-Type is set after the caller's headers, so it replaces any Content-Type entry in
        // the map.
        connection.setRequestProperty("Content-Type", requestContentType.getMimeType());
    }

    /**
     * Both bounds are inclusive: 200 and 299 pass, while 199 and 300 fail.
     */
    private static final boolean checkStatusRange(int statusCode) {
        return 200 <= statusCode && 299 >= statusCode;
    }

    /**
     * Reads the whole stream into memory before decoding it as UTF-8. The stream is not closed
     * here, so the caller still owns it.
     */
    private static final String readAllText(InputStream inputStream) {
        return new String(ByteStreamsKt.readBytes(inputStream), Charsets.UTF_8);
    }

    /**
     * Must be called before the connection reads its response, because it opens and closes the
     * request output stream.
     */
    private static final void writeBody(HttpURLConnection connection, String body) throws IOException {
        OutputStream os = connection.getOutputStream();
        Throwable th = null;
        try {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            Throwable th2 = null;
            try {
                writer.write(body);
                // The flush pushes the buffered text into the connection stream before the writer
                // is closed.
                writer.flush();
            } catch (Throwable e) {
                th2 = e;
                throw e;
            } finally {
                // closeFinally closes the writer. If an error is already pending, that error stays
                // the one thrown and a failure while closing does not replace it.
                CloseableKt.closeFinally(writer, th2);
            }
        } catch (Throwable e) {
            th = e;
            throw e;
        } finally {
            // The raw stream is closed after the writer, in the same way, so both are released on
            // success and on failure.
            CloseableKt.closeFinally(os, th);
        }
    }
}
