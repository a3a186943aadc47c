/*
 * Creates a MediaRouterApi backed by MediaRouter.getInstance for the given context and wrapped in
 * MediaRouterWrapper; each call makes a new wrapper.
 */
package com.bitmovin.player.cast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import kotlin.jvm.internal.Intrinsics;

public final class MediaRouterApiProvider {
    public static final MediaRouterApi create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MediaRouter mediaRouter = MediaRouter.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(mediaRouter, "getInstance(context)");
        return new MediaRouterWrapper(mediaRouter);
    }
}
