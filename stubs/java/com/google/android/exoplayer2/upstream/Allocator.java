/*
 * Stand-in for ExoPlayer's upstream.Allocator (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

/** Hands out and takes back memory for samples. */
public interface Allocator {
    Allocation allocate();

    void release(Allocation allocation);

    void release(Allocation[] allocations);

    void trim();

    int getTotalBytesAllocated();

    int getIndividualAllocationLength();
}
