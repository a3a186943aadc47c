/*
 * Abstract module class with no bindings or members of its own.
 */
package com.bitmovin.player.di2;

public abstract class SourceBindingsModule {
}
