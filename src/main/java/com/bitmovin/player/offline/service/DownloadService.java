package com.bitmovin.player.offline.service;

/**
 * The player's own base of download services; the offline code logs under its name.
 */
public abstract class DownloadService extends com.google.android.exoplayer2.offline.DownloadService {
}
