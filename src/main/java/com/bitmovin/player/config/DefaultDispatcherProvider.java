/*
 * Supplies the kotlinx.coroutines default, IO and Main dispatchers. Each is read once at
 * construction, and the same instances are returned afterwards.
 */
package com.bitmovin.player.config;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DefaultDispatcherProvider implements DispatcherProvider {
    private final CoroutineDispatcher defaultDispatcher;

    private final CoroutineDispatcher ioDispatcher;

    private final MainCoroutineDispatcher mainDispatcher;

    public DefaultDispatcherProvider() {
        this.defaultDispatcher = Dispatchers.getDefault();
        this.mainDispatcher = Dispatchers.getMain();
        this.ioDispatcher = Dispatchers.getIO();
    }

    @Override
    public CoroutineDispatcher getMainDispatcher() {
        // Returns the same object as requireMainDispatcher, typed only as the plain
        // CoroutineDispatcher that the interface asks for.
        return requireMainDispatcher();
    }

    @Override
    public CoroutineDispatcher getDefaultDispatcher() {
        return this.defaultDispatcher;
    }

    @Override
    public CoroutineDispatcher getIoDispatcher() {
        return this.ioDispatcher;
    }

    /**
     * Keeps the MainCoroutineDispatcher type for callers that need its extra API, such as the
     * immediate variant.
     */
    public MainCoroutineDispatcher requireMainDispatcher() {
        return mainDispatcher;
    }
}
