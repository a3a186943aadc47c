/*
 * Each getter stands alone, so callers can read any subset in any order. The keys of the screen
 * map are left to the implementation.
 */
package com.conviva.api.services;

import com.conviva.api.ClientTypes;

import java.util.Map;

/**
 * Describes the device the client runs on. Values that cannot be read are null.
 */
public interface DeviceInfo {
    String getModel();

    ClientTypes.DeviceType getDeviceType();

    String getManufacturer();

    String getBrand();

    String getOsVersion();

    /** Screen width, height and scale factor, or null when unknown. */
    Map<String, Object> getScreenInfo();

    String getAdvertisingId();

    String getDeviceToken();

    String getSimOperator();

    String getNetworkOperator();
}
