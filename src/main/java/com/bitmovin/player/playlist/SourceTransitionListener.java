/*
 * Callback for a change of active source that can also be disposed.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.source2.ManagedSource;

public interface SourceTransitionListener extends Disposable {
    void onSourceTransition(ManagedSource from, ManagedSource to);
}
