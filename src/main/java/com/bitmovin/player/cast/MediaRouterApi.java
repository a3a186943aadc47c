/*
 * The three MediaRouter operations the dialog launcher needs: reading the selected route, and
 * adding or removing a callback for a selector.
 */
package com.bitmovin.player.cast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public interface MediaRouterApi {
    void addCallback(MediaRouteSelector mediaRouteSelector, MediaRouter.Callback callback);

    MediaRouter.RouteInfo getSelectedRoute();

    void removeCallback(MediaRouter.Callback callback);
}
