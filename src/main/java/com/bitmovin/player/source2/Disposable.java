/*
 * A single dispose method for releasing what an object holds.
 */
package com.bitmovin.player.source2;

/**
 * A part that holds listeners or resources until it is disposed.
 */
public interface Disposable {

    void dispose();
}
