/*
 * Supplies dispatchers and creates coroutine scopes, optionally named. Calling createScope without
 * an argument passes a null name.
 */
package com.bitmovin.player.config;

import kotlinx.coroutines.CoroutineScope;

public interface ScopeProvider {

    public static final class DefaultImpls {
        /**
         * Default-argument bridge: bit 1 of mask marks the name as omitted and replaces it with
         * null. A non-null handler is rejected.
         */
        public static CoroutineScope createScope$default(ScopeProvider scopeProvider, String name, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createScope");
            }
            if ((mask & 1) != 0) {
                name = null;
            }
            return scopeProvider.createScope(name);
        }
    }

    DispatcherProvider getDispatchers();

    CoroutineScope createScope(String name);

    default CoroutineScope createScope() {
        return createScope(null);
    }
}
