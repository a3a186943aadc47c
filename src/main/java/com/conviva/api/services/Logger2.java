package com.conviva.api.services;

import com.conviva.api.logging.LogLevel;

/**
 * Receives one message with its severity level.
 */
public interface Logger2 {
    void log(String message, LogLevel logLevel);
}
