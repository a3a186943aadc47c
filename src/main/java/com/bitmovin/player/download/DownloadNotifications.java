/*
 * Builds the Android notifications shown for offline downloads: an ongoing progress notification,
 * plus separate failed and completed notifications. All three go through one private builder
 * helper that sets the small icon and channel, adds a title only when given a real string
 * resource, and adds the tap intent and the expanded message text only when they are non-null. The
 * progress notification scans the download states to pick its title and to compute one combined
 * percentage. Downloads that have finished are counted into that percentage through a separate
 * count.
 */
package com.bitmovin.player.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.service.BitmovinDownloadState;
import com.google.android.exoplayer2.ui.R;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadNotifications {
    /**
     * Singleton instance; the static builders use it only to reach the private
     * newNotificationBuilder helper.
     */
    public static final DownloadNotifications INSTANCE = new DownloadNotifications();
    /**
     * Sentinel meaning "no title"; newNotificationBuilder skips setContentTitle when it receives
     * this value.
     */
    private static final int noStringRes = 0;

    private DownloadNotifications() {
    }

    /**
     * context, channelId and downloadStates must be non-null, while contentIntent and message may
     * be null. completedCount is averaged in as that many entries at 100 percent.
     */
    public static final Notification buildProgressNotification(Context context, int smallIcon, String channelId, PendingIntent contentIntent, String message, BitmovinDownloadState[] downloadStates, int completedCount) {
        boolean indeterminate;
        int progress;
        Notification build;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(downloadStates, "downloadStates");
        int length = downloadStates.length;
        float totalPercentage = 0.0f;
        boolean allIndeterminate = true;
        int index = 0;
        boolean deletingActive = false;
        boolean downloadsActive = false;
        int counter = 0;
        boolean haveDownloadedBytes = false;
        while (index < length) {
            BitmovinDownloadState downloadState = downloadStates[index];
            index++;
            // Entries in the Downloaded or Failed state are skipped entirely, so they change
            // neither the counter nor any flag.
            if (downloadState.getState() != OfflineOptionEntryState.Downloaded && downloadState.getState() != OfflineOptionEntryState.Failed) {
                // A deleting entry only sets the removing flag. It is left out of the percentage
                // and the counter.
                if (downloadState.getState() == OfflineOptionEntryState.Deleting) {
                    deletingActive = true;
                    continue;
                }
                // -1 marks an unknown percentage. Such an entry still increments counter below, so
                // in the average it acts as 0 percent.
                if (downloadState.getDownloadedPercentage() != -1.0f) {
                    totalPercentage += downloadState.getDownloadedPercentage();
                    allIndeterminate = false;
                }
                // Remembers whether any active entry has received bytes; this is used to decide
                // whether the bar is indeterminate.
                haveDownloadedBytes |= downloadState.getDownloadedBytes() > 0L;
                counter++;
                downloadsActive = true;
            }
        }
        int titleRes = noStringRes;
        // Downloading takes priority over removing for the title. With neither state present,
        // noStringRes leaves the notification untitled.
        if (downloadsActive) {
            titleRes = R.string.exo_download_downloading;
        } else if (deletingActive) {
            titleRes = R.string.exo_download_removing;
        }
        NotificationCompat.Builder builder = INSTANCE.newNotificationBuilder(context, smallIcon, channelId, contentIntent, message, titleRes);
        // counter is at least 1 in this branch, so the division cannot be by zero. Example: active
        // entries at 40 and 60 with completedCount 2 give (100 + 200) / 4 = 75; the int cast
        // truncates any fraction.
        if (downloadsActive) {
            // Completed downloads count as fully downloaded entries in the average.
            progress = (int) ((totalPercentage + completedCount * 100.0f) / (counter + completedCount));
            // The bar is indeterminate only when no active entry reported a percentage and at
            // least one has downloaded bytes. Otherwise the averaged value is shown.
            indeterminate = allIndeterminate && haveDownloadedBytes;
        } else {
            // With only deletions, or nothing active at all, an indeterminate bar at 0 is shown.
            indeterminate = true;
            progress = 0;
        }
        builder.setProgress(100, progress, indeterminate);
        // Ongoing keeps the user from dismissing it while work is running. Hiding the timestamp
        // avoids showing a time for a continuously updated notification.
        builder.setOngoing(true);
        builder.setShowWhen(false);

        build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "notificationBuilder.build()");
        return build;
    }

    /**
     * Titled with the download-failed string, with contentText as the expanded text. It has no
     * progress bar and is not marked ongoing.
     */
    public static final Notification buildFailedNotification(Context context, int smallIcon, String channelId, PendingIntent contentIntent, String contentText) {
        Notification build;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        Intrinsics.checkNotNullExpressionValue((build = INSTANCE.newNotificationBuilder(context, smallIcon, channelId, contentIntent, contentText, R.string.exo_download_failed).build()), "newNotificationBuilder(\n\u2026   )\n            .build()");

        return build;
    }

    /**
     * Same shape as the failed notification, but titled with the download-completed string.
     */
    public static final Notification buildCompletedNotification(Context context, int smallIcon, String channelId, PendingIntent contentIntent, String contentText) {
        Notification build;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullExpressionValue((build = INSTANCE.newNotificationBuilder(context, smallIcon, channelId, contentIntent, contentText,
                R.string.exo_download_completed).build()), "newNotificationBuilder(\n\u2026   )\n            .build()");

        return build;
    }

    /**
     * Shared base for all three notifications. Callers add progress or other flags before
     * building.
     */
    private final NotificationCompat.Builder newNotificationBuilder(Context context, int smallIcon, String channelId, PendingIntent pendingIntent, String message, int stringRes) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId).setSmallIcon(smallIcon);
        Intrinsics.checkNotNullExpressionValue(builder, "Builder(context, channel\u2026).setSmallIcon(smallIcon)");
        // The title is resolved from resources only for a real resource id.
        if (stringRes != noStringRes) {
            String resString = context.getResources().getString(stringRes);
            Intrinsics.checkNotNullExpressionValue(resString, "context.resources.getString(stringRes)");
            builder.setContentTitle(resString);
        }

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        // The message is set as BigTextStyle text, so long messages can expand instead of being
        // cut to one line.
        if (message != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        return builder;

    }
}
