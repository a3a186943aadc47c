/*
 * Hands out the main, default and IO coroutine dispatchers behind one interface.
 */
package com.bitmovin.player.config;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider {
    CoroutineDispatcher getMainDispatcher();

    CoroutineDispatcher getDefaultDispatcher();

    CoroutineDispatcher getIoDispatcher();
}
