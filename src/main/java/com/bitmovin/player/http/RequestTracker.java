/*
 * Mutable record of one HTTP request. The constructor fixes the type, the requested URL and the
 * start time. Setters then fill in the final URL, end time, status, success and byte count as the
 * request proceeds. Nothing is synchronized.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;

/**
 * What one HTTP request did: what it asked for, where it ended up after redirects, its status,
 * the bytes read and how long it took. Filled in by TrackingHttpDataSource as the request runs.
 */
public final class RequestTracker {
    private final HttpRequestType type;
    private final String url;
    private final long startTime;
    private String redirectUrl;
    private long endTime;
    private int responseCode;
    /**
     * Counts as successful until setSuccess(false) is called.
     */
    private boolean success = true;
    private long bytesRead;

    /**
     * The final URL starts as the requested one and the end time as the start time, so a request
     * that is never updated reports its own URL and a download time of 0.
     */
    public RequestTracker(HttpRequestType type, String url, long startTime) {
        this.type = type;
        this.url = url;
        this.startTime = startTime;
        this.redirectUrl = url;
        this.endTime = startTime;
    }

    public HttpRequestType getType() {
        return type;
    }

    /** The URL that was requested. */
    public String getUrl() {
        return url;
    }

    /** Sets the URL the request was finally answered from. */
    public void setUrl(String url) {
        // getUrl keeps returning the requested URL; only getRedirectUrl changes.
        this.redirectUrl = url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Milliseconds from the request to its end. */
    public long getDownloadTime() {
        return endTime - startTime;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getHttpStatus() {
        return responseCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void addBytesRead(long bytes) {
        // Adds to a running total, so reads of 300 and then 200 bytes report 500.
        bytesRead += bytes;
    }

    public long getDownloadedBytes() {
        return bytesRead;
    }

    /** Requests tracked here go over the network, never to a cache. */
    public boolean isResponseFromCache() {
        return false;
    }
}
