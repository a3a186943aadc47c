/*
 * Keeps one process-wide holder of the Cast framework's context, together with the latest screen
 * context it was handed. Nothing reports casting until updateContext has run. updateContext stores
 * the context and, while no Cast context is held yet, asks the framework for the shared one. If
 * that lookup throws, the manager stays uninitialized. The state queries then read the Cast state,
 * and showDialog walks the stored context back to its FragmentActivity to open the device chooser.
 */
package com.bitmovin.player.casting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

/**
 * Holds the application's Cast context for the players. It is initialized once a context with
 * Google Play services' Cast framework has been handed to updateContext; before that casting is
 * unavailable.
 */
public final class BitmovinCastManager {
    /**
     * Created on the first getInstance call. Both static methods lock on the class, so only one
     * instance is ever made.
     */
    private static BitmovinCastManager instance;

    private Context context;
    /**
     * Once set, it is kept for good. Only a failed lookup leaves it null, and then each later
     * updateContext tries again.
     */
    private CastContext castContext;

    private BitmovinCastManager() {
    }

    public static synchronized BitmovinCastManager getInstance() {
        if (instance == null) {
            instance = new BitmovinCastManager();
        }
        return instance;
    }

    /**
     * Also false before getInstance was ever called, and it does not create the instance.
     */
    public static synchronized boolean isInitialized() {
        return instance != null && instance.castContext != null;
    }

    /**
     * Takes the current screen's context, used to show the cast dialog; the Cast context is
     * looked up the first time. Without the Cast framework the manager stays uninitialized.
     */
    public void updateContext(Context context) {
        this.context = context;
        if (castContext == null) {
            try {
                castContext = CastContext.getSharedInstance(context.getApplicationContext());
            } catch (RuntimeException exception) {
                castContext = null;
            }
        }
    }

    public boolean isCastAvailable() {
        // Any state but NO_DEVICES_AVAILABLE counts, so NOT_CONNECTED with devices nearby is
        // available too.
        return castContext != null && castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE;
    }

    public boolean isConnecting() {
        return castContext != null && castContext.getCastState() == CastState.CONNECTING;
    }

    public boolean isConnected() {
        return castContext != null && castContext.getCastState() == CastState.CONNECTED;
    }

    /**
     * Shows the dialog to pick a cast device over the current screen. Returns false when there is
     * no screen or no Cast context to show it with.
     */
    public boolean showDialog() {
        FragmentActivity activity = findActivity(context);
        // The merged selector must be non-null, because it is what setRouteSelector hands to the
        // chooser.
        if (activity == null || castContext == null || castContext.getMergedSelector() == null) {
            return false;
        }
        MediaRouteChooserDialogFragment dialog = new MediaRouteChooserDialogFragment();
        dialog.setRouteSelector(castContext.getMergedSelector());
        dialog.show(activity.getSupportFragmentManager(), "MediaRouteChooserDialogFragment");
        return true;
    }

    private static FragmentActivity findActivity(Context context) {
        // Climbs the wrapper chain through getBaseContext until an Activity turns up. An
        // application or service context never reaches one and yields null. An Activity that is
        // not a FragmentActivity also yields null, since the dialog is shown through a support
        // fragment manager.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context instanceof FragmentActivity ? (FragmentActivity) context : null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
