/*
 * Public offline content manager that splits each call between two collaborators. DRM license
 * operations go to the DrmLicenseController, and download, storage and option calls go to the
 * OfflineSourceController. It keeps no state of its own beyond these two references.
 */
package com.bitmovin.player.offline3;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.DrmLicenseInformation;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineContentManagerImpl implements OfflineContentManager {
    private final DrmLicenseController drmLicenseManager;
    private final OfflineSourceController downloadManager;

    public OfflineContentManagerImpl(DrmLicenseController drmLicenseController, OfflineSourceController offlineSourceController) {
        Intrinsics.checkNotNullParameter(drmLicenseController, "offlineDrmLicenseManager");
        Intrinsics.checkNotNullParameter(offlineSourceController, "offlineDownloadManager");
        this.drmLicenseManager = drmLicenseController;
        this.downloadManager = offlineSourceController;
    }

    @Override
    public void deleteAll() {
        this.downloadManager.deleteAll();
    }

    @Override
    public void downloadLicense() throws NoConnectionException {
        // downloadLicense and renewOfflineLicense share renewLicense and differ only in the flag
        // passed: false here and true there.
        this.drmLicenseManager.renewLicense(false);
    }

    @Override
    public OfflineSourceConfig getOfflineSourceConfig() {
        return this.downloadManager.getOfflineSourceConfig();
    }

    @Override
    public void getOptions() {
        this.downloadManager.getOptions();
    }

    @Override
    public DrmLicenseInformation getRemainingOfflineLicenseDuration() {
        return this.drmLicenseManager.getRemainingOfflineLicenseDuration();
    }

    @Override
    public long getUsedStorage() {
        return this.downloadManager.getUsedStorage();
    }

    @Override
    public void process(OfflineContentOptions offlineContentOptions) throws NoConnectionException {
        Intrinsics.checkNotNullParameter(offlineContentOptions, "offlineContentOptions");
        // The null check runs before delegating, so a null options object fails here rather than
        // inside the controller.
        this.downloadManager.process(offlineContentOptions);
    }

    @Override
    public void release() {
        // release is the only call that reaches both collaborators; the license side is released
        // first.
        this.drmLicenseManager.release();
        this.downloadManager.release();
    }

    @Override
    public void releaseLicense() {
        this.drmLicenseManager.releaseLicense();
    }

    @Override
    public void renewOfflineLicense() throws NoConnectionException {
        this.drmLicenseManager.renewLicense(true);
    }

    @Override
    public void resume() {
        this.downloadManager.resume();
    }

    @Override
    public void suspend() {
        this.downloadManager.suspend();
    }
}
