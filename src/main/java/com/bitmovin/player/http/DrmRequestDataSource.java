/*
 * Wraps an HTTP source so the network config's callbacks can rewrite each request before it is
 * sent and process the response before it is read. open builds an HttpRequest from the data spec
 * and the current headers, or a DrmRequest when PSSH data was set. It waits for the request
 * callback, applies the returned URL, method, body and headers, and then opens the upstream. When
 * a response callback applies, reads go through a PreprocessedHttpDataSource until the next open;
 * otherwise they go straight to the upstream.
 */
package com.bitmovin.player.http;

import android.net.Uri;

import com.bitmovin.player.api.drm.DrmData;
import com.bitmovin.player.api.drm.DrmRequest;
import com.bitmovin.player.api.network.HttpRequest;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrmRequestDataSource implements HttpDataSource  {
    private static final Logger logger = LoggerFactory.getLogger(DrmRequestDataSource.class);

    private final HttpRequestType requestType;
    private final HttpDataSource upstream;
    private final NetworkConfig networkConfig;
    /**
     * Local copy of the headers that are also set on the upstream, kept so they can be handed to
     * the request callback.
     */
    private final RequestProperties requestProperties;
    /**
     * Set by open only when a response callback applies, and null otherwise. It decides where read
     * goes.
     */
    private PreprocessedHttpDataSource responseProcessor;
    /**
     * The request last given to or returned by the request callback. It is reused for the response
     * processor, so both callbacks see the same request.
     */
    private HttpRequest preprocessedRequest;
    private byte[] psshData;

    public DrmRequestDataSource(HttpRequestType requestType, HttpDataSource upstream, NetworkConfig networkConfig) {
        this.requestType = requestType;
        this.upstream = upstream;
        this.networkConfig = networkConfig;
        this.requestProperties = new RequestProperties();
    }

    private HttpRequest buildRequest(DataSpec dataSpec) {
        String url = dataSpec.uri.toString();
        Map<String, String> headers = requestProperties.getSnapshot();
        byte[] body = dataSpec.httpBody;
        String method = HttpMethodMapper.toMethodName(dataSpec.httpMethod);
        // Set PSSH data turns the request into a DrmRequest that carries the data as a PSSH box.
        // Without it, a plain HttpRequest is built.
        return psshData != null
                ? new DrmRequest(new DrmData(psshData, DrmData.Type.PsshBox), url, headers, body, method)
                : new HttpRequest(url, headers, body, method);
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public void clearAllRequestProperties() {
        synchronized(this.requestProperties) {
            this.requestProperties.clear();
        }

        this.upstream.clearAllRequestProperties();
    }

    @Override
    public void clearRequestProperty(String name) {
        Assertions.checkNotNull(name);
        synchronized(this.requestProperties) {
            this.requestProperties.remove(name);
        }

        this.upstream.clearRequestProperty(name);
    }

    @Override
    public void close() throws HttpDataSourceException {
        if (responseProcessor != null) {
            responseProcessor.close();
        }

        upstream.close();
    }

    @Override
    public int getResponseCode() {
        return this.upstream.getResponseCode();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        Future<HttpRequest> preprocessedRequestFuture = null;
        // Without a request callback, the spec is sent unchanged.
        if (networkConfig != null && networkConfig.getPreprocessHttpRequestCallback() != null) {
            preprocessedRequest = buildRequest(dataSpec);
            preprocessedRequestFuture = networkConfig.getPreprocessHttpRequestCallback().preprocessHttpRequest(requestType, preprocessedRequest);
        }

        if (preprocessedRequestFuture != null) {
            try {
                // Blocks the calling thread until the callback's future completes.
                preprocessedRequest = preprocessedRequestFuture.get();
                dataSpec = applyPreprocessedRequest(dataSpec, preprocessedRequest);
            } catch (InterruptedException | ExecutionException e) {
                // On failure, the original spec and headers are kept. preprocessedRequest still
                // holds the request built above, not a callback result.
                logger.error("Could not retrieve preprocessed HTTP request from PreprocessHttpRequestCallback: " + this.getUri());
            }
        }

        long bytesToRead = this.upstream.open(dataSpec);

        // Progressive media responses never reach the response callback; they are read straight
        // from the upstream.
        if (requestType != HttpRequestType.MediaProgressive && networkConfig != null && networkConfig.getPreprocessHttpResponseCallback() != null) {
            responseProcessor = new PreprocessedHttpDataSource(
                    preprocessedRequest != null ? preprocessedRequest : buildRequest(dataSpec),
                    networkConfig.getPreprocessHttpResponseCallback(),
                    requestType,
                    upstream,
                    new com.bitmovin.player.config.DefaultScopeProvider(),
                    bytesToRead
            );
            // The caller then sees the length the processor reports instead of the upstream's.
            return responseProcessor.available();
        }

        // Cleared so that a processor from an earlier open is not reused.
        responseProcessor = null;
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        if (responseProcessor != null) {
            return responseProcessor.read(buffer, offset, readLength);
        } else {
            return this.upstream.read(buffer, offset, readLength);
        }
    }

    @Override
    public void setRequestProperty(String name, String value) {
        Assertions.checkNotNull(name);
        Assertions.checkNotNull(value);
        synchronized(this.requestProperties) {
            this.requestProperties.set(name, value);
        }

        this.upstream.setRequestProperty(name, value);
    }

    /**
     * Builds a new spec with the callback's URL, method and body, keeping position, length, key
     * and flags from the original. It then replaces every header with the callback's headers. For
     * example, if headers A and B were set and the callback returns only a changed A, then B is
     * removed, and the new A is set here and on the upstream.
     */
    private DataSpec applyPreprocessedRequest(DataSpec dataSpec, HttpRequest preprocessedRequest) {
        Uri uri = Uri.parse(preprocessedRequest.getUrl());
        int method = HttpMethodMapper.toMethodCode(preprocessedRequest.getMethod());
        DataSpec result = new DataSpec(uri, method, preprocessedRequest.getBody(), dataSpec.absoluteStreamPosition, dataSpec.position, dataSpec.length, dataSpec.key, dataSpec.flags);
        this.clearAllRequestProperties();
        // A null header map leaves the request with no headers at all.
        if (preprocessedRequest.getHeaders() != null) {
            for (Map.Entry<String, String> header : preprocessedRequest.getHeaders().entrySet()) {
                setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return result;
    }

    /**
     * Affects only requests built after it is set, and stays in effect for every later open until
     * it is replaced.
     */
    public void setPsshData(byte[] data) {
        psshData = data;
    }
}
