/*
 * Two values, V2 and V3, used to choose how a cast load request is built.
 */
package com.bitmovin.player.casting;

/**
 * The generation of cast receiver application that load requests are shaped for.
 */
public enum CastReceiverVersion {
    V2,
    V3
}
