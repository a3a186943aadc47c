/*
 * Shares a single logger named after DownloadService, created when the class loads, for offline
 * code to use.
 */
package com.bitmovin.player.offline3;

import com.bitmovin.player.offline.service.DownloadService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OfflineLogHolder {
    private static final Logger logger = LoggerFactory.getLogger(DownloadService.class);

    public static final Logger getLogger() {
        return logger;
    }
}
