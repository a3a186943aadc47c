/*
 * Stand-in for ExoPlayer's util.NotificationUtil (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Posts or cancels a notification. */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    public static void setNotification(Context context, int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null) manager.notify(id, notification);
        else manager.cancel(id);
    }
}
