/*
 * Allocator that forwards every call to whichever allocator is set at that moment, so the target
 * can be swapped while this object stays in place. A target must be set before first use. A
 * release goes to the current target, not necessarily to the one that made the allocation.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.upstream.Allocator;

public final class SampleAllocator implements Allocator {
    public Allocator allocator;

    @Override
    public Allocation allocate() {
        return this.getAllocator().allocate();
    }

    @Override
    public int getIndividualAllocationLength() {
        return this.getAllocator().getIndividualAllocationLength();
    }

    @Override
    public int getTotalBytesAllocated() {
        return this.getAllocator().getTotalBytesAllocated();
    }

    @Override
    public void release(Allocation allocation) {
        this.getAllocator().release(allocation);
    }

    @Override
    public void release(Allocation[] allocations) {
        this.getAllocator().release(allocations);
    }

    @Override
    public void trim() {
        this.getAllocator().trim();
    }

    public final Allocator getAllocator() {
        return this.allocator;
    }

    /**
     * Takes effect on the next forwarded call.
     */
    public final void setAllocator(Allocator allocator) {
        this.allocator = allocator;
    }
}
