/*
 * Guard used by SourceRegistry before registering a source: checkNotAttached throws
 * IllegalStateException when the source reports it is already attached to a player, and otherwise
 * returns without effect.
 */
package com.bitmovin.player.source2;

public final class SourceUtils
{
    public static final void checkNotAttached(ManagedSource source)
    {
        requireNotAttached(source);
    }

    private static final void requireNotAttached(ManagedSource source) {
        if (source.isAttachedToPlayer()) {
            throw new IllegalStateException("The source is already attached to a player");
        }
    }
}
