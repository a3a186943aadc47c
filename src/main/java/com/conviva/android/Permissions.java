/*
 * check reaches the Application through reflection on ActivityThread.currentApplication, then
 * compares checkCallingOrSelfPermission with PERMISSION_GRANTED.
 */
package com.conviva.android;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * Tells whether the app holds a permission. The check needs the running application; without one
 * a permission counts as not granted.
 */
final class Permissions {
    private Permissions() {
    }

    static boolean check(String permission) {
        Application application = currentApplication();
        return application != null
                && application.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Application currentApplication() {
        try {
            // Any failure here, such as a missing class or method or an invocation error, is
            // caught below and becomes null, so check answers false.
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return application instanceof Application ? (Application) application : null;
        } catch (Exception e) {
            return null;
        }
    }
}
