/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.bitmovin.player.di;

public final class PlayerHelper {}
