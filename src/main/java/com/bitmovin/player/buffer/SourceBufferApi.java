/*
 * BufferApi that reads levels from the first source in the SourceCollection and forwards
 * target-level writes to a second BufferApi.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Inject;

public final class SourceBufferApi implements BufferApi {
    private final BufferApi limitedBufferApi;
    private final SourceCollection sourceProvider;

    @Inject
    public SourceBufferApi(SourceCollection sourceProvider, BufferApi limitedBufferApi) {
        this.sourceProvider = sourceProvider;
        this.limitedBufferApi = limitedBufferApi;
    }

    @Override
    public BufferLevel getLevel(BufferType type, MediaType media) {
        // Levels come from getFirstSource, while setTargetLevel goes to limitedBufferApi, so reads
        // and writes take separate paths.
        return this.sourceProvider.getFirstSource().getBufferLevel(type, media);
    }

    @Override
    public void setTargetLevel(BufferType type, double targetLevel) {
        // Passed through unchanged; neither the type nor the value is checked here.
        this.limitedBufferApi.setTargetLevel(type, targetLevel);
    }
}
