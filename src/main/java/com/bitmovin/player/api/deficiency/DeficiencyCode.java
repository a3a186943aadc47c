/*
 * Common base of ErrorCode and WarningCode, giving each code an int value.
 */
package com.bitmovin.player.api.deficiency;

/**
 * A code that names an error or a warning; its value keys the message shown for it.
 */
public interface DeficiencyCode {
    int getValue();
}
