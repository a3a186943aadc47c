/*
 * Records one RequestTracker per open call, holding the start time, final URL, response code,
 * bytes read and whether anything failed. Failures are recorded and then rethrown unchanged. close
 * stamps the end time and hands the tracker to the callback, so each request's metrics are
 * reported once it is closed.
 */
package com.bitmovin.player.http;

import android.net.Uri;

import com.bitmovin.player.api.network.HttpRequestType;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackingHttpDataSource implements HttpDataSource {
    private static final Logger logger = LoggerFactory.getLogger(TrackingHttpDataSource.class);

    private final HttpRequestType requestType;
    private final HttpDataSource upstream;
    /**
     * Replaced on every open, so the callback receives the tracker for the request just closed.
     */
    private RequestTracker requestTracker;
    private MetricCallback callback;

    public TrackingHttpDataSource(HttpRequestType requestType, HttpDataSource upstream, MetricCallback callback) {
        this.requestType = requestType;
        this.upstream = upstream;
        this.callback = callback;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public void clearAllRequestProperties() {
        upstream.clearAllRequestProperties();
    }

    @Override
    public void clearRequestProperty(String name) {
        upstream.clearRequestProperty(name);
    }

    @Override
    public void close() throws HttpDataSourceException {
        // The end time is set and the callback runs even when closing fails; in that case success
        // is set to false first.
        try {
            upstream.close();
        } catch (Exception ex) {
            requestTracker.setSuccess(false);
            throw ex;
        } finally {
            requestTracker.setEndTime(System.currentTimeMillis());
            if (callback != null) {
                callback.onTransferComplete(this, requestTracker);
            }
        }
    }

    @Override
    public int getResponseCode() {
        return upstream.getResponseCode();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        // The start time is taken before the upstream opens, so it includes connection time.
        requestTracker = new RequestTracker(requestType, dataSpec.uri.toString(), System.currentTimeMillis());
        try {
            long contentLength = upstream.open(dataSpec);
            // Overwritten with the URI the upstream reports after opening, which may differ from
            // the requested one.
            requestTracker.setUrl(upstream.getUri().toString());
            // An unknown response code, which the upstream reports as a negative number, is
            // recorded as 0.
            int responseCode = Math.max(0, upstream.getResponseCode());
            requestTracker.setResponseCode(responseCode);
            return contentLength;
        } catch (HttpDataSource.InvalidResponseCodeException ex) {
            requestTracker.setSuccess(false);
            requestTracker.setResponseCode(ex.responseCode);
            throw ex;
        } catch (Exception ex) {
            requestTracker.setSuccess(false);
            throw ex;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            int bytesRead = upstream.read(buffer, offset, readLength);
            // End of input returns -1, which is counted as 0 so the byte total never drops.
            requestTracker.addBytesRead(Math.max(bytesRead, 0));
            return bytesRead;
        } catch (Exception ex) {
            requestTracker.setSuccess(false);
            throw ex;
        }
    }

    @Override
    public void setRequestProperty(String name, String value) {
        upstream.setRequestProperty(name, value);
    }

    /**
     * Receives the source and its finished tracker once per close.
     */
    public interface MetricCallback {
        void onTransferComplete(TrackingHttpDataSource source, RequestTracker requestTracker);
    }
}
