/*
 * Supplies the media DRM instance for a scheme UUID and applies the preferred Widevine security
 * level when the config asks for one. If setting that level fails, a warning is reported and the
 * instance is still returned at its existing level. If the scheme is unsupported, the failure is
 * logged and a dummy DRM is returned in place of an exception. Because of these fallbacks, callers
 * always get an object back.
 */
package com.bitmovin.player.drm2;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.error.DeficiencyReporting;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.util.Log;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class FrameworkMediaDrmProvider implements ExoMediaDrm.Provider {

    private final DeficiencyReporting deficiencyService;

    /**
     * Only a WidevineConfig can carry a preferred security level; other config types leave the
     * level untouched.
     */
    private final DrmConfig drmConfig;

    public FrameworkMediaDrmProvider(DeficiencyReporting deficiencyService, DrmConfig drmConfig) {
        Intrinsics.checkNotNullParameter(deficiencyService, "deficiencyService");
        Intrinsics.checkNotNullParameter(drmConfig, "drmConfig");
        this.deficiencyService = deficiencyService;
        this.drmConfig = drmConfig;
    }

    @Override // com.google.android.exoplayer2.drm.ExoMediaDrm.Provider
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        ExoMediaDrm mediaDrm;
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        try {
            FrameworkMediaDrm frameworkMediaDrm = FrameworkMediaDrm.newInstance(uuid);
            Intrinsics.checkNotNullExpressionValue(frameworkMediaDrm, "newInstance(uuid)");
            DrmConfig drmConfig = this.drmConfig;
            String preferredSecurityLevel = drmConfig instanceof WidevineConfig ? ((WidevineConfig) drmConfig).getPreferredSecurityLevel() : null;
            if (preferredSecurityLevel != null) {
                try {
                    // The property is set before the instance is returned, so the caller receives
                    // it already configured.
                    frameworkMediaDrm.setPropertyString("securityLevel", preferredSecurityLevel);
                    mediaDrm = frameworkMediaDrm;
                } catch (Exception e) {
                    this.deficiencyService.reportWarning(SourceWarningCode.DrmSecurityLevelEnforcementFailed, new String[]{preferredSecurityLevel});
                    mediaDrm = frameworkMediaDrm;
                }
            } else {
                mediaDrm = frameworkMediaDrm;
            }
        } catch (UnsupportedDrmException e) {
            Log.e("Player", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + '.');
            mediaDrm = new DummyExoMediaDrm();
        }
        return mediaDrm;
    }
}
