/*
 * Reports the device's screen, foreground and data-saver state.
 */
package com.conviva.api.services;

public interface DeviceStateProbe {
    boolean isScreenOff();
    boolean isAppInBackground();
    boolean isDataSaverOn();
}
