/*
 * Contract for an offline DRM license: query the remaining duration, renew the license (optionally
 * forced, and able to throw NoConnectionException), release the license, and release the
 * controller.
 */
package com.bitmovin.player.offline3;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.DrmLicenseInformation;

public interface DrmLicenseController
{
    void release();
    
    DrmLicenseInformation getRemainingOfflineLicenseDuration();
    
    void releaseLicense();
    
    void renewLicense(final boolean force) throws NoConnectionException;
}
