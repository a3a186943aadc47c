/*
 * Stand-in for ExoPlayer's drm.HttpMediaDrmCallback (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

import android.net.Uri;
import android.text.TextUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * POSTs DRM requests through data sources of the given factory: to the request's own URL, else
 * the default license URL. It connects only when a request is executed.
 */
public class HttpMediaDrmCallback implements MediaDrmCallback {
    private final String defaultLicenseUrl;
    private final HttpDataSource.Factory dataSourceFactory;
    private final Map<String, String> keyRequestProperties = new HashMap<>();

    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Sets a header sent with every key request. */
    public void setKeyRequestProperty(String name, String value) {
        synchronized (keyRequestProperties) {
            keyRequestProperties.put(name, value);
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        // ExoPlayer's appends the request data to the default URL as a signedRequest query
        // parameter and posts no body; this stub posts the data to the URL unchanged.
        return executePost(request.getDefaultUrl(), request.getData(), new HashMap<String, String>());
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        // ExoPlayer's fails with a no-license-URL error when this still gives an empty URL, and
        // adds scheme-specific Content-Type and SOAPAction headers; this stub does neither.
        String url = TextUtils.isEmpty(request.getLicenseServerUrl()) ? defaultLicenseUrl : request.getLicenseServerUrl();
        Map<String, String> headers;
        synchronized (keyRequestProperties) {
            headers = new HashMap<>(keyRequestProperties);
        }
        return executePost(url, request.getData(), headers);
    }

    /** Called with each data source before its request is opened. */
    protected void preprocessDataSource(HttpDataSource httpDataSource, byte[] data) {
    }

    private byte[] executePost(String url, byte[] data, Map<String, String> headers) throws MediaDrmCallbackException {
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            dataSource.setRequestProperty(header.getKey(), header.getValue());
        }
        preprocessDataSource(dataSource, data);
        DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).setHttpMethod(DataSpec.HTTP_METHOD_POST)
                .setHttpBody(data).setHttpRequestHeaders(headers).build();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.open(dataSpec);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new MediaDrmCallbackException(dataSpec, dataSource.getUri(), dataSource.getResponseHeaders(), out.size(), e);
        } finally {
            try {
                dataSource.close();
            } catch (IOException ignored) {
                // closing a failed request changes nothing
            }
        }
    }
}
