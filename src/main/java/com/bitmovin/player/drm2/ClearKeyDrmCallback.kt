/*
 * Serves ExoPlayer ClearKey key requests locally. The license JSON is built once from the config
 * with a placeholder key ID, and provisioning is unsupported.
 */
package com.bitmovin.player.drm2

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import java.util.UUID

internal class ClearKeyDrmCallback(
    clearKeyConfig: ClearKeyConfig,
) : MediaDrmCallback {
    private val keyResponse = ClearKeyHelper.createLicense(
        clearKeyConfig,
        "{{BIT-PLACEHOLDER}}"
    ).toString()

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray = throw UnsupportedOperationException()

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        // Each occurrence of the placeholder is swapped for the request's key ID, so one prebuilt
        // license text serves any key ID.
        return keyResponse.replace("{{BIT-PLACEHOLDER}}", ClearKeyHelper.getKeyId(request)).toByteArray()
    }

}
