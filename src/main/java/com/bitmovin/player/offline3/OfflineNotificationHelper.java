/*
 * Posts "finished" and "failed" download notifications, each built by DownloadNotifications with a
 * fixed id. Posting always creates the channel first, so no caller has to create it.
 */
package com.bitmovin.player.offline3;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bitmovin.player.download.DownloadNotifications;

/**
 * Posts the offline notifications of one piece of content: a download finished, or a download or
 * license failed. The notification channel is created on first use.
 */
public final class OfflineNotificationHelper {
    public static final String CHANNEL_ID = "bitmovin_offline";
    /**
     * Fixed ids mean each new notification of a kind replaces the previous one of that kind.
     */
    private static final int COMPLETED_NOTIFICATION_ID = 4201;
    private static final int FAILED_NOTIFICATION_ID = 4202;

    private final Context context;
    private final NotificationManagerCompat notificationManager;

    public OfflineNotificationHelper(Context context) {
        // Keeps the application context, so the helper holds no reference to the Context passed
        // in.
        this.context = context.getApplicationContext();
        this.notificationManager = NotificationManagerCompat.from(this.context);
    }

    public void notifyCompleted(String message) {
        post(COMPLETED_NOTIFICATION_ID, DownloadNotifications.buildCompletedNotification(
                context, android.R.drawable.stat_sys_download_done, CHANNEL_ID, null, message));
    }

    public void notifyFailed(String message) {
        post(FAILED_NOTIFICATION_ID, DownloadNotifications.buildFailedNotification(
                context, android.R.drawable.stat_notify_error, CHANNEL_ID, null, message));
    }

    /** Creates the offline notification channel if it does not exist yet. */
    public void createChannel() {
        // Low importance. Creating a channel id that already exists leaves the existing channel in
        // place, so calling this before every post is harmless.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW).setName("Downloads").build());
    }

    private void post(int id, Notification notification) {
        // Ensures the channel exists before notify, on every post.
        createChannel();
        notificationManager.notify(id, notification);
    }
}
