/*
 * Stand-in for ExoPlayer's upstream.DefaultHttpDataSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads over HTTP through HttpURLConnection. */
public class DefaultHttpDataSource implements HttpDataSource {
    protected final boolean allowCrossProtocolRedirects;
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final RequestProperties defaultRequestProperties;
    private final RequestProperties requestProperties = new RequestProperties();
    private final java.util.ArrayList<TransferListener> listeners = new java.util.ArrayList<>();
    private HttpURLConnection connection;
    private InputStream inputStream;
    private DataSpec dataSpec;
    private int responseCode = -1;

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
            boolean allowCrossProtocolRedirects, RequestProperties defaultRequestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        listeners.add(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        try {
            connection = makeConnection(dataSpec);
            responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                Map<String, List<String>> headers = connection.getHeaderFields();
                closeConnection();
                throw new InvalidResponseCodeException(responseCode, headers, dataSpec);
            }
            // Adds no gzip decoding, unlike ExoPlayer, which wraps the stream in a GZIPInputStream
            // when the response is gzip-encoded.
            inputStream = connection.getInputStream();
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            closeConnection();
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        for (TransferListener l : listeners) l.onTransferStart(this, dataSpec, true);
        // Returns the raw Content-Length even when a bounded range was asked for or a 200 answer
        // ignored the range, unlike ExoPlayer, which works out the bytes to read from
        // dataSpec.length and Content-Range and skips to the position itself.
        long length = connection.getContentLengthLong();
        return length < 0 ? C.LENGTH_UNSET : length;
    }

    protected HttpURLConnection makeConnection(DataSpec dataSpec) throws IOException {
        return makeConnection(new URL(dataSpec.uri.toString()), dataSpec.httpMethod, dataSpec.httpBody, dataSpec.position,
                dataSpec.length, dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP), true, dataSpec.httpRequestHeaders);
    }

    protected HttpURLConnection makeConnection(URL url, int httpMethod, byte[] httpBody, long position, long length,
            boolean allowGzip, boolean followRedirects, Map<String, String> requestParameters) throws IOException {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(connectTimeoutMillis);
        c.setReadTimeout(readTimeoutMillis);
        Map<String, String> headers = new HashMap<>();
        if (defaultRequestProperties != null) headers.putAll(defaultRequestProperties.getSnapshot());
        headers.putAll(requestProperties.getSnapshot());
        headers.putAll(requestParameters);
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (position != 0 || length != C.LENGTH_UNSET) {
            c.setRequestProperty("Range", "bytes=" + position + "-" + (length == C.LENGTH_UNSET ? "" : String.valueOf(position + length - 1)));
        }
        if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
        c.setRequestProperty("Accept-Encoding", allowGzip ? "gzip" : "identity");
        // Leaves redirects to HttpURLConnection and never reads allowCrossProtocolRedirects,
        // unlike ExoPlayer, which follows redirects itself when cross-protocol ones are allowed.
        c.setInstanceFollowRedirects(followRedirects);
        c.setRequestMethod(httpMethod == DataSpec.HTTP_METHOD_POST ? "POST" : "GET");
        if (httpBody != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(httpBody);
            }
        } else {
            c.connect();
        }
        return c;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            int read = inputStream.read(buffer, offset, readLength);
            if (read == -1) return C.RESULT_END_OF_INPUT;
            for (TransferListener l : listeners) l.onBytesTransferred(this, dataSpec, true, read);
            return read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? Collections.<String, List<String>>emptyMap() : connection.getHeaderFields();
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void setRequestProperty(String name, String value) { requestProperties.set(name, value); }

    @Override
    public void clearRequestProperty(String name) { requestProperties.remove(name); }

    @Override
    public void clearAllRequestProperties() { requestProperties.clear(); }

    @Override
    public void close() throws HttpDataSourceException {
        boolean wasOpen = inputStream != null;
        closeConnection();
        if (wasOpen) for (TransferListener l : listeners) l.onTransferEnd(this, dataSpec, true);
    }

    private void closeConnection() {
        if (inputStream != null) {
            try { inputStream.close(); } catch (IOException ignored) { }
            inputStream = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
