/*
 * Extends ExoPlayer's composite loader so buffer positions can be read per track type and buffer
 * re-evaluation can be switched off. The constructor passes the loaders to the superclass, then
 * buckets the superclass's loaders array by the primary track type LoaderUtils reports. The
 * per-type getters take the minimum buffered position or the maximum buffer start over one bucket,
 * and fall back to the whole composite's value when that bucket does not exist. rebufferingAllowed
 * starts true and decides whether reevaluateBuffer reaches the superclass.
 */
package com.bitmovin.player.source;

import android.util.SparseArray;

import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.SequenceableLoader;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeLoader extends CompositeSequenceableLoader {
    /**
     * Keyed by primary track type; each list keeps the constructor's loader order, and loaders of
     * unrecognized type share the bucket under -1.
     */
    private final SparseArray<List<SequenceableLoader>> loadersByType;
    private boolean rebufferingAllowed;

    public final void setRebufferingAllowed(boolean rebufferingAllowed) {
        this.rebufferingAllowed = rebufferingAllowed;
    }

    public final long getAudioBufferedPositionUs() {
        // Type 1 is the bucket both audio getters read, and type 2 the bucket both video getters
        // read.
        return this.getBufferedPositionUsForType(1);
    }

    public final long getAudioBufferStartPositionUs() {
        return this.getBufferStartPositionUsForType(1);
    }

    public final long getVideoBufferedPositionUs() {
        return this.getBufferedPositionUsForType(2);
    }

    public final long getVideoBufferStartPositionUs() {
        return this.getBufferStartPositionUsForType(2);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        // When false the call returns without reaching the superclass, so the children's buffers
        // are not re-evaluated for this position.
        if (this.rebufferingAllowed) {
            super.reevaluateBuffer(positionUs);
        }
    }

    public final long getBufferedPositionUsForType(int trackType) {
        // Example: two loaders of the type at 4_000_000 and 6_000_000 µs give 4_000_000, starting
        // from Long.MAX_VALUE; with no loader of that type, the composite's own buffered position
        // is returned.
        List<SequenceableLoader> loaders = this.loadersByType.get(trackType);
        long position = loaders == null ? this.getBufferedPositionUs() : LoaderUtils.getMinBufferedPositionUs(loaders, Long.MAX_VALUE);
        long result = position;
        return result;
    }

    public final long getBufferStartPositionUsForType(int trackType) {
        List<SequenceableLoader> loaders = this.loadersByType.get(trackType);
        // Example: buffer starts of 1_000_000 and 2_500_000 µs give 2_500_000, starting from
        // Long.MIN_VALUE; with no loader of that type, the composite's own buffer start is
        // returned.
        long position = loaders == null ? this.getBufferStartPositionUs() : LoaderUtils.getMaxBufferStartPositionUs(loaders, Long.MIN_VALUE);
        long result = position;
        return result;
    }

    public CompositeLoader(SequenceableLoader[] loaders) {
        super(loaders);
        this.loadersByType = new SparseArray<>();
        // Grouping runs last because it reads the loaders array the superclass constructor has
        // just stored.
        this.rebufferingAllowed = true;
        this.groupLoadersByType();
    }

    private final void groupLoadersByType() {
        SequenceableLoader[] loaders = this.loaders;
        Intrinsics.checkNotNullExpressionValue(loaders, "loaders");
        SequenceableLoader[] loaderArray = loaders;
        int index = 0;
        int count = loaders.length;

        while(index < count) {
            SequenceableLoader loader = loaderArray[index];
            Intrinsics.checkNotNullExpressionValue(loader, "it");
            int primaryTrackType = LoaderUtils.getPrimaryTrackType(loader);
            int trackType = primaryTrackType;
            // Get-or-create the bucket; putting it back changes nothing for an existing list and
            // is needed for a new one.
            List<SequenceableLoader> list = this.loadersByType.get(trackType);
            if (list == null) {
                list = new ArrayList<>();
            }

            list.add(loader);
            this.loadersByType.put(trackType, list);
            ++index;
        }

    }
}
