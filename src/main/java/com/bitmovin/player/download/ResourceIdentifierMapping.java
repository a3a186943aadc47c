/*
 * Adapts a ResourceIdentifierCallback into a Kotlin Function1 that maps a DataSpec to a String.
 * Each request is keyed by DataSpec.key, or by the URI's string form when that key is null. The
 * key is then passed to the callback, whose result is returned as the identifier.
 */
package com.bitmovin.player.download;

import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.google.android.exoplayer2.upstream.DataSpec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResourceIdentifierMapping {
    public static final Function1<DataSpec, String> toIdentifierResolver(final ResourceIdentifierCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Local Lambda subclass; the 1 passed to super declares a single-argument function.
        class IdentifierResolver extends Lambda implements Function1 {
            public final String invoke(DataSpec dataSpec) {
                Intrinsics.checkNotNullParameter(dataSpec, "it");
                String key = dataSpec.key;
                // Requests without an explicit cache key fall back to their URI, so such requests
                // are identified by their address.
                if (key == null) {
                    key = dataSpec.uri.toString();
                }
                Intrinsics.checkNotNullExpressionValue(key, "it.key ?: it.uri.toString()");
                return callback.resolveIdentifier(key);
            }

            @Override
            public Object invoke(Object dataSpec) {
                return invoke((DataSpec) dataSpec);
            }

            public IdentifierResolver() {
                super(1);
            }
        };
        return (Function1<DataSpec, String>) new IdentifierResolver();
    }
}
