/*
 * Answers device-state questions through Android system services taken from the Context given at
 * construction. Screen state comes from PowerManager, and foreground state comes from the
 * running-process list matched against this process's pid. Data saver comes from
 * ConnectivityManager, which is queried only when the network-state permission check passes and
 * the device runs API 24 or later.
 */
package com.conviva.android;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import com.conviva.api.services.DeviceStateProbe;

import java.util.List;

public class AndroidDeviceStateProbe implements DeviceStateProbe {
    private Context context = null;
    public AndroidDeviceStateProbe(Context context) {
        this.context = context;
    }

    @Override
    public boolean isScreenOff() {
        PowerManager pm = (PowerManager)this.context.getSystemService(Context.POWER_SERVICE);
        return !pm.isScreenOn();
    }

    @Override
    public boolean isAppInBackground() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list is treated as foreground, while a list that lacks this pid makes the app
        // count as background (the final return).
        List<ActivityManager.RunningAppProcessInfo> l = activityManager.getRunningAppProcesses();
        if (l == null) {
            return false;
        }
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).pid == pid) {
                // Lower importance values mean more prominent: a visible or foreground process is
                // not in the background.
                if (l.get(i).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean isDataSaverOn() {
        ConnectivityManager cm = null;
        if (this.context != null) {
            cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Without ACCESS_NETWORK_STATE the ConnectivityManager queries below are not made and the
        // answer is false.
        if (!Permissions.check(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        if (cm == null) {
            return false;
        }
        boolean dataSaverOn = false;
        // getRestrictBackgroundStatus exists from API 24 (N), so older versions always report
        // false. Data saver counts only on a metered active network whose status is ENABLED, not
        // WHITELISTED or DISABLED.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            dataSaverOn = cm.isActiveNetworkMetered()
                    && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        }
        return dataSaverOn;
    }
}
