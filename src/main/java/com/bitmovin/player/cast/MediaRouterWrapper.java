/*
 * Forwards each MediaRouterApi call unchanged to one MediaRouter, adding Kotlin-style null checks
 * on arguments and on the selected route.
 */
package com.bitmovin.player.cast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import kotlin.jvm.internal.Intrinsics;

final class MediaRouterWrapper implements MediaRouterApi {
    private final MediaRouter mediaRouter;

    public MediaRouterWrapper(MediaRouter mediaRouter) {
        Intrinsics.checkNotNullParameter(mediaRouter, "mediaRouter");
        this.mediaRouter = mediaRouter;
    }

    @Override // com.bitmovin.player.cast.MediaRouterApi
    public MediaRouter.RouteInfo getSelectedRoute() {
        // The null check turns a null route into an immediate exception here rather than a later
        // failure in callers.
        MediaRouter.RouteInfo selectedRoute = this.mediaRouter.getSelectedRoute();
        Intrinsics.checkNotNullExpressionValue(selectedRoute, "mediaRouter.selectedRoute");
        return selectedRoute;
    }

    @Override // com.bitmovin.player.cast.MediaRouterApi
    public void removeCallback(MediaRouter.Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.mediaRouter.removeCallback(callback);
    }

    @Override // com.bitmovin.player.cast.MediaRouterApi
    public void addCallback(MediaRouteSelector selector, MediaRouter.Callback callback) {
        Intrinsics.checkNotNullParameter(selector, "selector");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The selector given here decides which routes the router reports to this callback.
        this.mediaRouter.addCallback(selector, callback);
    }
}
