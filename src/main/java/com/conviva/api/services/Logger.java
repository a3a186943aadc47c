/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package com.conviva.api.services;

import com.conviva.api.logging.LogLevel;

/**
 * Receives one message with its severity level.
 */
public interface Logger {
    void log(String message, LogLevel logLevel);
}
