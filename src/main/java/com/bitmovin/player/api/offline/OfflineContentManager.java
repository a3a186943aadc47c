/*
 * Contract for managing one offline source: read its options, process the chosen actions, suspend,
 * resume, release, and handle its offline DRM licence. The result of getOptions arrives at
 * OfflineContentManagerListener.onOptionsAvailable rather than as a return value.
 */
package com.bitmovin.player.api.offline;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline3.OfflineManager;

/**
 * Downloads, deletes and licenses one piece of offline content.
 */
public interface OfflineContentManager {
    /**
     * Lets Java callers reach the shared config as
     * OfflineContentManager.Companion.getOfflineConfig().
     */
    Companion Companion = new Companion();

    OfflineSourceConfig getOfflineSourceConfig();

    /**
     * Starts reading the options; they are handed to the listener.
     */
    void getOptions();

    void process(OfflineContentOptions options) throws NoConnectionException;

    void deleteAll();

    void suspend();

    void resume();

    void release();

    long getUsedStorage();

    void downloadLicense() throws NoConnectionException;

    void renewOfflineLicense() throws NoConnectionException;

    void releaseLicense();

    DrmLicenseInformation getRemainingOfflineLicenseDuration();

    final class Companion {
        private Companion() {
        }

        /**
         * The offline config in force for all offline content.
         */
        public OfflineConfig getOfflineConfig() {
            // Read from OfflineManager on every call, so it reflects the current setting.
            return OfflineManager.getOfflineConfig();
        }
    }
}
