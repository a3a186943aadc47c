/*
 * Holds only nested enums. StreamSource declares no constants, so a StreamSource can only be null.
 */
package com.conviva.api;

/**
 * Types shared by the client's services and sessions.
 */
public class ClientTypes {
    /** The kind of device the client runs on. */
    public enum DeviceType {
        SETTOP,
        UNKNOWN
    }

    /** Where a session's stream comes from. */
    public enum StreamSource {
    }
}
