/*
 * Declaration order sets the ordinals, so compareTo ranks DEBUG lowest and ERROR highest.
 */
package com.conviva.api.logging;

/**
 * Severity of a log message, from least to most severe.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
