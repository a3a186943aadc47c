/*
 * The Factory takes the source id and the event frame registry each component is built for, and
 * the component exposes that source's bundle.
 */
package com.bitmovin.player.component;

import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.source2.SourceBundle;

/**
 * Source scope, created per source id together with its event frame registry.
 */
public interface SourceComponent {

    interface Factory {
        SourceComponent createSourceComponent(String sourceId, EventFrameRegistry eventFrameRegistry);
    }

    SourceBundle getSourceBundle();
}
