/*
 * Both forms forward to ConnectionStateUtilsKt.isConnectingOrConnected.
 */
package com.bitmovin.player.connection

/**
 * Kotlin callers' forms of ConnectionStateUtilsKt.isConnectingOrConnected.
 */
fun ConnectionState.isConnectingOrConnected(): Boolean = ConnectionStateUtilsKt.isConnectingOrConnected(this)

/**
 * The JvmName keeps this getter from clashing on the JVM with the function above, which has the
 * same name and receiver.
 */
val ConnectionState.isConnectingOrConnected: Boolean
    @JvmName("isConnectingOrConnectedValue") get() = ConnectionStateUtilsKt.isConnectingOrConnected(this)
