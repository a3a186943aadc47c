/*
 * Lists the playback measurements a player integration supplies.
 */
package com.conviva.api.metrics;

public interface PlayerMetrics {
    int getBufferLength();
    int getFrameRate();
    long getPHT();
    void getCDNServerIP();
}
