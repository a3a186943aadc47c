/*
 * Reports device details from android.os.Build constants and, when a Context was given, from
 * Android system services. Device type and screen size depend on that context and on the API
 * level. Without a context they fall back to UNKNOWN and null. The advertising ID, device token
 * and both operator names are always null here.
 */
package com.conviva.android;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.conviva.api.ClientTypes;
import com.conviva.api.services.DeviceInfo;
import com.conviva.utils.SystemProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * An android implementation of the DeviceInfo interface
 */
public class AndroidDeviceInfo implements DeviceInfo {
    /**
     * May be null; getDeviceType and getScreenInfo check for that before asking for system
     * services.
     */
    private Context context = null;
    public AndroidDeviceInfo(Context c) {
        context = c;
    }
    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public ClientTypes.DeviceType getDeviceType() {
      // Only the television UI mode maps to SETTOP. Any other mode, an older SDK, a null context
      // or a missing UiModeManager gives UNKNOWN.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2 && context != null) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
          return ClientTypes.DeviceType.SETTOP;
        }
      }
      return ClientTypes.DeviceType.UNKNOWN;
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getOsVersion() {
        // For the one manufacturer matched below, compared case-insensitively, the version comes
        // from a system property with "Unknown" as default instead of the Android release string.
        String v = Build.MANUFACTURER;
        if (v.equalsIgnoreCase("amazon")) {
            return SystemProperties.get("ro.build.mktg.fireos", "Unknown");
        }
        return Build.VERSION.RELEASE;
    }

    @Override
    public Map<String, Object> getScreenInfo() {
        // Display.getRealSize exists from API 17 (JELLY_BEAN_MR1), hence the gate. Null is
        // returned whenever the size cannot be read or either side is not positive.
        if (context != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Map<String, Object> m = new HashMap<String, Object>();
            Point p = new Point();
            DisplayManager databaseManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (databaseManager != null) {
                // Display 0 is Display.DEFAULT_DISPLAY, the built-in screen.
                Display d = databaseManager.getDisplay(0);
                if (d != null) {
                    d.getRealSize(p);
                    if (p.x > 0 && p.y > 0) {
                        m.put("deviceScreenWidth", p.x);
                        m.put("deviceScreenHeight", p.y);
                        // Sizes are raw pixels, so the scale factor is fixed at 1.0; for example,
                        // a 1920x1080 panel gives width 1920, height 1080 and factor 1.0.
                        m.put("deviceScreenScaleFactor", 1.0);
                        return m;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getAdvertisingId() {
        return null;
    }

    @Override
    public String getDeviceToken() {
        return null;
    }

    @Override
  public String getSimOperator() {
    return null;
  }

    @Override
    public String getNetworkOperator() {
      return null;
    }
}
