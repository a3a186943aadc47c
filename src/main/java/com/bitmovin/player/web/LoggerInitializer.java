/*
 * Supplies the no-argument function that EventUtils hands to Kotlin's lazy. Invoking it creates an
 * SLF4J logger named after PlayerUiView.
 */
package com.bitmovin.player.web;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class LoggerInitializer extends Lambda implements Function0 {
    public static final LoggerInitializer INSTANCE = new LoggerInitializer();

    public final Logger createLogger() {
        return LoggerFactory.getLogger(PlayerUiView.class);
    }

    @Override
    public Object invoke() {
        return createLogger();
    }

    LoggerInitializer() {
        super(0);
    }
}
