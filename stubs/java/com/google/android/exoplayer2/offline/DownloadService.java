/*
 * Stand-in for ExoPlayer's offline.DownloadService (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.google.android.exoplayer2.scheduler.Requirements;

/** The service downloads run in; started with one of its actions. */
public abstract class DownloadService extends Service {
    public static final String ACTION_INIT = "com.google.android.exoplayer.downloadService.action.INIT";
    public static final String ACTION_RESTART = "com.google.android.exoplayer.downloadService.action.RESTART";
    public static final Requirements DEFAULT_REQUIREMENTS = new Requirements(Requirements.NETWORK);

    public static Intent getIntent(Context context, Class<? extends DownloadService> clazz, String action) {
        return new Intent(context, clazz).setAction(action);
    }

    /** Called when no download is running; the service stops itself. */
    public void onIdle() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, where ExoPlayer's DownloadService throws UnsupportedOperationException on
        // binding.
        return null;
    }
}
