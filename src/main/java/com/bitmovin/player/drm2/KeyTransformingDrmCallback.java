/*
 * Sends DRM key requests over HTTP and lets an optional transformer rewrite the request body
 * before sending and the response bytes after receiving. When no listener is set, requests and
 * responses pass through unchanged. It also hands the request data to the HTTP data source when
 * that source is a DrmRequestDataSource.
 */
package com.bitmovin.player.drm2;

import com.bitmovin.player.http.DrmRequestDataSource;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Arrays;
import java.util.UUID;

public class KeyTransformingDrmCallback extends HttpMediaDrmCallback {

    public interface ByteTransformer {

        byte[] transformRequest(byte[] input);

        byte[] transformResponse(byte[] input);
    }

    /**
     * This stays null until setListener is called. It is read separately before and after the
     * request, so a change made in between affects only the response.
     */
    private ByteTransformer listener;

    public KeyTransformingDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        super(defaultLicenseUrl, dataSourceFactory);
    }

    public void setListener(ByteTransformer listener) {
        this.listener = listener;
    }

    @Override // com.google.android.exoplayer2.drm.MediaDrmCallback
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        byte[] bytes;
        ByteTransformer byteTransformer = this.listener;
        // A new KeyRequest is built only when the transformed bytes differ by content. The URL,
        // request type and init data are carried over unchanged.
        if (byteTransformer != null && !Arrays.equals(bytes = byteTransformer.transformRequest(request.getData()), request.getData())) {
            request = new ExoMediaDrm.KeyRequest(bytes, request.getLicenseServerUrl(), request.getRequestType(), request.getInitData());
        }
        byte[] response = super.executeKeyRequest(uuid, request);
        ByteTransformer byteTransformer2 = this.listener;
        // The response is transformed only when a listener is present at this point.
        return byteTransformer2 != null ? byteTransformer2.transformResponse(response) : response;
    }

    @Override // com.google.android.exoplayer2.drm.HttpMediaDrmCallback
    protected void preprocessDataSource(HttpDataSource httpDataSource, byte[] data) {
        // Other data source types are left as they are and receive no payload.
        if (httpDataSource instanceof DrmRequestDataSource) {
            ((DrmRequestDataSource) httpDataSource).setPsshData(data);
        }
    }
}
