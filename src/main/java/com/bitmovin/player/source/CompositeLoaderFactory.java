/*
 * Builds a CompositeLoader whenever ExoPlayer asks for a composite sequenceable loader, copies the
 * adaptation config's rebuffering flag onto it, and keeps the newest one so other code can read
 * its per-type buffer positions.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.source2.PlayerEnvironment;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.SequenceableLoader;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeLoaderFactory implements CompositeSequenceableLoaderFactory {
    private final PlayerEnvironment configService;
    /**
     * Null until the first createCompositeSequenceableLoader call; each later call replaces it, so
     * it refers only to the most recently created loader.
     */
    private CompositeLoader compositeLoader;

    @Inject
    public CompositeLoaderFactory(PlayerEnvironment configService) {
        Intrinsics.checkNotNullParameter(configService, "configService");
        this.configService = configService;
    }

    public final CompositeLoader getCompositeLoader() {
        return this.compositeLoader;
    }

    @Override
    public SequenceableLoader createCompositeSequenceableLoader(SequenceableLoader... loaders) {
        Intrinsics.checkNotNullParameter(loaders, "loaders");
        CompositeLoader compositeLoader = CompositeLoaders.createCompositeLoader(loaders);
        // The flag is read once here, so a config change after creation does not reach a loader
        // that already exists.
        compositeLoader.setRebufferingAllowed(this.configService.getPlayerConfig().getAdaptationConfig().isRebufferingAllowed());
        this.compositeLoader = compositeLoader;
        return compositeLoader;
    }
}
