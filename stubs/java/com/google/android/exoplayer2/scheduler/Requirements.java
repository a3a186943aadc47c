/*
 * Stand-in for ExoPlayer's scheduler.Requirements (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.scheduler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.PowerManager;

/** Conditions a download waits for, as flags, and which of them the device does not meet now. */
public final class Requirements {
    public static final int NETWORK = 1;
    public static final int NETWORK_UNMETERED = 1 << 1;
    public static final int DEVICE_IDLE = 1 << 2;
    public static final int DEVICE_CHARGING = 1 << 3;
    public static final int DEVICE_STORAGE_NOT_LOW = 1 << 4;

    private final int requirements;

    public Requirements(int requirements) {
        if ((requirements & NETWORK_UNMETERED) != 0) requirements |= NETWORK;
        this.requirements = requirements;
    }

    public int getRequirements() {
        return requirements;
    }

    /** The flags of this object that the device fails now; 0 when all are met. */
    public int getNotMetRequirements(Context context) {
        int notMet = 0;
        if ((requirements & NETWORK) != 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Takes any connected network as met, where ExoPlayer, on API 24 and up, also requires
            // validated internet connectivity.
            if (info == null || !info.isConnected()) {
                notMet |= requirements & (NETWORK | NETWORK_UNMETERED);
            } else if ((requirements & NETWORK_UNMETERED) != 0 && cm.isActiveNetworkMetered()) {
                notMet |= NETWORK_UNMETERED;
            }
        }
        if ((requirements & DEVICE_CHARGING) != 0) {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) notMet |= DEVICE_CHARGING;
        }
        if ((requirements & DEVICE_IDLE) != 0) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Checks only isDeviceIdleMode, where ExoPlayer falls back to screen or interactive
            // state on older API levels.
            if (pm == null || !pm.isDeviceIdleMode()) notMet |= DEVICE_IDLE;
        }
        if ((requirements & DEVICE_STORAGE_NOT_LOW) != 0
                && context.registerReceiver(null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)) != null) {
            notMet |= DEVICE_STORAGE_NOT_LOW;
        }
        return notMet;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Requirements && ((Requirements) o).requirements == requirements;
    }

    @Override
    public int hashCode() {
        return requirements;
    }
}
