/*
 * A yes-or-no condition that callers query through isSatisfied.
 */
package com.bitmovin.player.offline;

public interface OfflineCheck {
    boolean isSatisfied();
}
