/*
 * Content kinds that a VrConfig can declare; VrConfig starts at None.
 */
package com.bitmovin.player.api.vr;

public enum VrContentType {
    None,
    Single,
    Sbs,
    Tab
}
