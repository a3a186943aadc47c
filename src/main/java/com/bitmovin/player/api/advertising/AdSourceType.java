/*
 * Values for AdSource's type, with Unknown as a third value beside Ima and Progressive.
 */
package com.bitmovin.player.api.advertising;

/**
 * Who plays an ad: the IMA SDK, or the player itself as progressive media.
 */
public enum AdSourceType {
    Ima,
    Progressive,
    Unknown
}
