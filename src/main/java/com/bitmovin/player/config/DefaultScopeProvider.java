/*
 * Builds named coroutine scopes on the main dispatcher, using a DefaultDispatcherProvider that it
 * creates itself at construction.
 */
package com.bitmovin.player.config;

import javax.inject.Inject;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultScopeProvider implements ScopeProvider {

    private final DispatcherProvider dispatcherProvider;

    @Inject
    public DefaultScopeProvider()
    {
        this.dispatcherProvider = new DefaultDispatcherProvider();
    }

    @Override
    public DispatcherProvider getDispatchers() {
        return this.dispatcherProvider;
    }

    @Override
    public CoroutineScope createScope(String name) {
        // Each call asks ScopeFactory for a scope, passing the main dispatcher and the given name.
        return ScopeFactory.INSTANCE.newScope(getDispatchers().getMainDispatcher(), name);
    }
}
