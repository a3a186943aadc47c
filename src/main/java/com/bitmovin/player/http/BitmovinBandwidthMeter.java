/*
 * Turns overlapping network transfers into one measurement window and each finished window into a
 * weighted bitrate sample. The TransferListener callbacks feed it in start, bytes, end order.
 * Every method is synchronized, so calls from several threads update one shared state.
 */
package com.bitmovin.player.http;

import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.ArrayDeque;

/**
 * Estimates the network bitrate from the transfers it is told about: each finished network
 * transfer is a sample (bits per second) weighted by the square root of its bytes; the oldest
 * samples drop out once the weights add up to more than the weight limit. Until a transfer has
 * finished the initial estimate stands.
 */
public class BitmovinBandwidthMeter implements BandwidthMeter, TransferListener {
    /**
     * Each entry is {bits per second, weight}, oldest first; totalWeight is kept equal to the sum
     * of the kept weights.
     */
    private final ArrayDeque<double[]> samples = new ArrayDeque<>();
    private long initialBitrateEstimate = 1000000L;
    private int bandwidthEstimateWeightLimit = 2000;
    private double totalWeight;
    private long transferStartMs;
    private long bytesInTransfer;
    /**
     * Number of network transfers open now; while it is above zero, all their bytes add to one
     * window that began when the first transfer opened.
     */
    private int activeTransfers;

    public synchronized void setInitialBitrateEstimate(long initialBitrateEstimate) {
        this.initialBitrateEstimate = initialBitrateEstimate;
    }

    public synchronized void setBandwidthEstimateWeightLimit(int bandwidthEstimateWeightLimit) {
        this.bandwidthEstimateWeightLimit = bandwidthEstimateWeightLimit;
    }

    /** The current estimate in bits per second. */
    public synchronized long getBitrateEstimate() {
        if (samples.isEmpty()) {
            return initialBitrateEstimate;
        }
        double sum = 0;
        for (double[] sample : samples) {
            sum += sample[0] * sample[1];
        }
        // Weighted mean: 4,000,000 bps at weight 1000 plus 2,000,000 bps at weight 500 gives (4e9
        // + 1e9) / 1500, truncated to 3,333,333. totalWeight is positive here because only samples
        // with bytes are added.
        return (long) (sum / totalWeight);
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        if (activeTransfers++ == 0) {
            transferStartMs = SystemClock.elapsedRealtime();
            bytesInTransfer = 0;
        }
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        if (isNetwork) {
            bytesInTransfer += bytes;
        }
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // An end with no open transfer is ignored, so the count never drops below zero; a sample
        // is taken only when the last open transfer ends.
        if (!isNetwork || activeTransfers == 0 || --activeTransfers > 0) {
            return;
        }
        long elapsedMs = SystemClock.elapsedRealtime() - transferStartMs;
        // 1,000,000 bytes in 2000 ms give 1,000,000 * 8000 / 2000 = 4,000,000 bps at weight
        // sqrt(1,000,000) = 1000. Zero elapsed time or zero bytes yields no sample.
        if (elapsedMs > 0 && bytesInTransfer > 0) {
            double weight = Math.sqrt(bytesInTransfer);
            samples.addLast(new double[]{bytesInTransfer * 8000.0 / elapsedMs, weight});
            totalWeight += weight;
            // With limit 2000 and weights of 1000, a third sample lifts the total to 3000 and the
            // oldest is dropped; the newest sample is always kept.
            while (samples.size() > 1 && totalWeight > bandwidthEstimateWeightLimit) {
                totalWeight -= samples.removeFirst()[1];
            }
        }
    }
}
