/*
 * Shows the media-route chooser or controller dialog from a Context. The choice depends on whether
 * a non-default route matching the current selector is selected. Dialogs go through the support
 * FragmentManager of the Activity found by unwrapping the Context, and a dialog already present
 * under its tag blocks a second one. Setting a route selector registers a router callback, which
 * holds the launcher only weakly and removes itself once the launcher has been collected.
 */
package com.bitmovin.player.cast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class MediaRouteDialogLauncher {
    private final Context context;
    private MediaRouteDialogFactory dialogFactory;
    private final MediaRouterApi mediaRouterApi;
    /**
     * Starts as EMPTY, meaning no router callback is registered; it also filters the routes the
     * chooser lists.
     */
    private MediaRouteSelector routeSelector;
    /**
     * One callback instance lasts for the launcher's whole life, so the object removed is the same
     * one that was added.
     */
    private final WeakRouteCallback routerCallback;

    public MediaRouteDialogLauncher(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.mediaRouterApi = MediaRouterApiProvider.create(context);
        this.routeSelector = MediaRouteSelector.EMPTY;
        MediaRouteDialogFactory defaultFactory = MediaRouteDialogFactory.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultFactory, "getDefault()");
        this.dialogFactory = defaultFactory;
        this.routerCallback = new WeakRouteCallback(this);
    }

    private final Activity findActivity() {
        // Walks base contexts until it finds an Activity; Activity is itself a ContextWrapper, so
        // the check inside the loop sees it. A chain that ends without an Activity, as with an
        // application context, yields null.
        for (Context context = this.context; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    private final FragmentManager findFragmentManager() {
        Activity activityFindActivity = findActivity();
        // A plain Activity that is not a FragmentActivity also gives null, since only the support
        // fragment manager is used.
        if (activityFindActivity instanceof FragmentActivity) {
            return ((FragmentActivity) activityFindActivity).getSupportFragmentManager();
        }
        return null;
    }

    public final boolean showDialog() {
        Context context = this.context;
        // A finishing Activity cannot host the dialog. Only a directly held Activity is checked
        // here, not one found by unwrapping.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            throw new IllegalStateException(("Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(\u2026) before").toString());
        }
        FragmentManager fragmentManagerFindFragmentManager = findFragmentManager();
        // Fails when no FragmentActivity is reachable, whether the context led to no Activity at
        // all or to one without support fragments.
        if (fragmentManagerFindFragmentManager == null) {
            throw new IllegalStateException("The activity must be a subclass of FragmentActivity");
        }
        MediaRouter.RouteInfo selectedRoute = this.mediaRouterApi.getSelectedRoute();
        // Otherwise a matching non-default route is already selected, and the controller dialog
        // opens instead of the chooser.
        if (selectedRoute.isDefaultOrBluetooth() || !selectedRoute.matchesSelector(this.routeSelector)) {
            // Returning false tells the caller that no new dialog was shown, because one is
            // already attached under this tag.
            if (fragmentManagerFindFragmentManager.findFragmentByTag("MediaRouteChooserDialogFragment") != null) {
                return false;
            }
            MediaRouteChooserDialogFragment dialogFragmentOnCreateChooserDialogFragment = this.dialogFactory.onCreateChooserDialogFragment();
            Intrinsics.checkNotNullExpressionValue(dialogFragmentOnCreateChooserDialogFragment, "mDialogFactory.onCreateChooserDialogFragment()");
            // The chooser lists only routes matching the current selector.
            dialogFragmentOnCreateChooserDialogFragment.setRouteSelector(this.routeSelector);
            dialogFragmentOnCreateChooserDialogFragment.show(fragmentManagerFindFragmentManager, "MediaRouteChooserDialogFragment");
            return true;
        }
        if (fragmentManagerFindFragmentManager.findFragmentByTag("MediaRouteControllerDialogFragment") != null) {
            return false;
        }
        MediaRouteControllerDialogFragment dialogFragmentOnCreateControllerDialogFragment = this.dialogFactory.onCreateControllerDialogFragment();
        Intrinsics.checkNotNullExpressionValue(dialogFragmentOnCreateControllerDialogFragment, "mDialogFactory.onCreateControllerDialogFragment()");
        dialogFragmentOnCreateControllerDialogFragment.show(fragmentManagerFindFragmentManager, "MediaRouteControllerDialogFragment");
        return true;
    }

    public final void setRouteSelector(MediaRouteSelector selector) {
        Intrinsics.checkNotNullParameter(selector, "selector");
        // An equal selector changes nothing, which avoids removing and re-adding the callback.
        if (Intrinsics.areEqual(this.routeSelector, selector)) {
            return;
        }
        // Only a non-empty selector has a registered callback, so removal and addition are each
        // guarded. For example, EMPTY to S only adds, S to EMPTY only removes, and S to T removes
        // and then re-adds the same callback for T.
        if (!this.routeSelector.isEmpty()) {
            this.mediaRouterApi.removeCallback(this.routerCallback);
        }
        if (!selector.isEmpty()) {
            this.mediaRouterApi.addCallback(selector, this.routerCallback);
        }
        this.routeSelector = selector;
    }

    /**
     * Registered with the router in place of the launcher, so the router's reference does not keep
     * the launcher alive.
     */
    private static final class WeakRouteCallback extends MediaRouter.Callback {
        private final WeakReference<MediaRouteDialogLauncher> handlerRef;

        public WeakRouteCallback(MediaRouteDialogLauncher handler) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            this.handlerRef = new WeakReference<>(handler);
        }

        /**
         * Cleanup is lazy: the callback is removed only when the router next reports a provider or
         * route change after the launcher is gone. While the launcher lives, these events do
         * nothing.
         */
        private final void removeIfHandlerGone(MediaRouter mediaRouter) {
            if (this.handlerRef.get() == null) {
                mediaRouter.removeCallback(this);
            }
        }

        @Override // androidx.mediarouter.media.MediaRouter.Callback
        public void onProviderAdded(MediaRouter router, MediaRouter.ProviderInfo provider) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(provider, "provider");
            removeIfHandlerGone(router);
        }

        @Override // androidx.mediarouter.media.MediaRouter.Callback
        public void onProviderChanged(MediaRouter router, MediaRouter.ProviderInfo provider) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(provider, "provider");
            removeIfHandlerGone(router);
        }

        @Override // androidx.mediarouter.media.MediaRouter.Callback
        public void onProviderRemoved(MediaRouter router, MediaRouter.ProviderInfo provider) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(provider, "provider");
            removeIfHandlerGone(router);
        }

        @Override // androidx.mediarouter.media.MediaRouter.Callback
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(info, "info");
            removeIfHandlerGone(router);
        }

        @Override // androidx.mediarouter.media.MediaRouter.Callback
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(info, "info");
            removeIfHandlerGone(router);
        }

        @Override // androidx.mediarouter.media.MediaRouter.Callback
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(info, "info");
            removeIfHandlerGone(router);
        }
    }
}
