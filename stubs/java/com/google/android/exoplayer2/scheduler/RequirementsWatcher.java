/*
 * Stand-in for ExoPlayer's scheduler.RequirementsWatcher (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Tells its listener when the set of requirements that are not met changes. */
public class RequirementsWatcher {
    /** Hears of changes in the requirements that are not met. */
    public interface Listener {
        void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements);
    }

    protected final Context context;
    private final Listener listener;
    private final Requirements requirements;
    private BroadcastReceiver receiver;
    private int notMetRequirements;

    public RequirementsWatcher(Context context, Listener listener, Requirements requirements) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.requirements = requirements;
    }

    /** Starts watching; returns the requirements not met now. */
    public int start() {
        notMetRequirements = requirements.getNotMetRequirements(context);
        // Registers the same actions whatever the requirements, none for idle changes, so
        // DEVICE_IDLE is rechecked only on other broadcasts; ExoPlayer registers only what the
        // requirements need, includes idle-mode broadcasts and uses a network callback on API 24
        // and up.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int notMet = requirements.getNotMetRequirements(context);
                if (notMet != notMetRequirements) {
                    notMetRequirements = notMet;
                    listener.onRequirementsStateChanged(RequirementsWatcher.this, notMet);
                }
            }
        };
        context.registerReceiver(receiver, filter);
        return notMetRequirements;
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public Requirements getRequirements() {
        return requirements;
    }
}
