/*
 * Per-source subgraph created from a playlist ID and an EventFrameRegistry, yielding that source's
 * SourceBundle.
 */
package com.bitmovin.player.di;

import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.source2.SourceBundle;

public interface SourceComponent {

    interface SourceComponentFactory {
        SourceComponent create(String playlistId,
                         EventFrameRegistry eventFrameRegistry);
    }

    SourceBundle getSourceProvider();
}
