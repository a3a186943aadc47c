package com.bitmovin.player.config;

import kotlinx.coroutines.CoroutineScope;

public interface ScopeProvider {

    public static final class DefaultImpls {
        /**
         * Default-argument bridge. Mask bit 1 means no name was given, so it is null.
         */
        public static CoroutineScope createMainScope$default(ScopeProvider scopeProvider, String name, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMainScope");
            }
            if ((mask & 1) != 0) {
                name = null;
            }
            return scopeProvider.createMainScope(name);
        }
    }

    DispatcherProvider getDispatchers();

    CoroutineScope createMainScope(String name);
}
