/*
 * Helpers for offline downloads: null-tolerant accessors for Android Pair, DASH lookups of a
 * representation or adaptation set type by a stream key's period, group and track indices,
 * searches for the first format carrying DRM init data, and a factory for DownloadTask. The public
 * getters only delegate to private implementations. The Smooth Streaming search scans the
 * manifest's stream elements, while the DownloadHelper search nests: findDrmFormat walks periods,
 * each calling findDrmFormatInTrackGroups, which calls findDrmFormatInTrackGroup for every group.
 */
package com.bitmovin.player.offline3;

import android.util.Pair;

import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.service.DownloadTask;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DownloadManifestUtilsKt {
    /**
     * The logger is named after DownloadTask, so messages from these helpers appear under that
     * class's name.
     */
    private static final Logger logger;

    static {
        logger = LoggerFactory.getLogger(DownloadTask.class);
    }

    public static final Object getFirstOrNull(Pair pair) {
        return firstOrNull(pair);
    }

    public static final Object getSecondOrNull(Pair pair) {
        return secondOrNull(pair);
    }

    private static final <F, S> F firstOrNull(Pair<F, S> pair) {
        return pair == null ? null : pair.first;
    }

    private static final <F, S> S secondOrNull(Pair<F, S> pair) {
        return pair == null ? null : pair.second;
    }

    public static final Format getSsDrmFormat(SsManifest manifest) {
        return findSsDrmFormat(manifest);
    }

    public static final int getAdaptationSetType(DashManifest manifest, StreamKey key) {
        return adaptationSetTypeOf(manifest, key);
    }

    /**
     * Each index of the key goes straight into a period or list lookup with no range check, so all
     * three must be valid for this manifest.
     */
    private static final Representation representationOf(DashManifest manifest, StreamKey key) {
        return manifest.getPeriod(key.periodIndex).adaptationSets.get(key.groupIndex).representations
                .get(key.trackIndex);
    }

    private static final int adaptationSetTypeOf(DashManifest manifest, StreamKey key) {
        return manifest.getPeriod(key.periodIndex).adaptationSets.get(key.groupIndex).type;
    }

    public static final Format getDrmFormat(DownloadHelper helper) {
        return findDrmFormat(helper);
    }

    // First format of any stream element that carries DRM init data
    private static final Format findSsDrmFormat(SsManifest manifest) {
        // All formats are flattened in stream-element order before the scan, so the result is the
        // earliest DRM format of the earliest element that has one, or null if none does.
        SsManifest.StreamElement[] streamElements = manifest.streamElements;
        ArrayList list = new ArrayList<>();
        for (SsManifest.StreamElement element : streamElements) {
            Format[] formats = element.formats;
            CollectionsKt.addAll((Collection) list, (Iterable) kotlin.collections.ArraysKt.asList(formats));
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (((Format) o).drmInitData != null) {
                return (Format) o;
            }
        }
        return null;
    }

    public static final Logger getLogger() {
        return logger;
    }

    public static final Representation getRepresentation(DashManifest manifest, StreamKey key) {
        return representationOf(manifest, key);
    }

    /**
     * Collects the first DRM format of every group, then firstOrNull returns the first of these, or null
     * when no group has one.
     */
    private static final Format findDrmFormatInTrackGroups(TrackGroupArray array) {
        // Every group is searched even after a match is found, and only the list's first entry is
        // used.
        Iterable iterable = kotlin.ranges.RangesKt.until(0, array.length);
        ArrayList list = new ArrayList<>();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            TrackGroup group = array.get(((IntIterator) iterator).nextInt());
            Format format = findDrmFormatInTrackGroup(group);
            if (format != null) {
                list.add(format);
            }
        }
        return (Format) CollectionsKt.firstOrNull(list);
    }

    private static final Format findDrmFormatInTrackGroup(TrackGroup group) {
        // Scans format indices from 0 up to group.length and stops at the first whose drmInitData
        // is non-null; when the range runs out, for example in an empty group, o is set to null
        // and null is returned.
        Iterator iterator = kotlin.ranges.RangesKt.until(0, group.length).iterator();
        Object o;
        do {
            if (!iterator.hasNext()) {
                o = null;
                break;
            }
            o = iterator.next();
        } while (group.getFormat(((Number) o).intValue()).drmInitData == null);
        Integer index = (Integer) o;
        return index != null ? group.getFormat(index.intValue()) : null;
    }

    private static final Format findDrmFormat(DownloadHelper helper) {
        // Periods are checked in index order, so the format from the lowest period with any DRM
        // track wins; with zero periods the list stays empty and null is returned.
        Iterable iterable = kotlin.ranges.RangesKt.until(0, helper.getPeriodCount());
        ArrayList list = new ArrayList<>();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            TrackGroupArray trackGroups = helper.getTrackGroups(((IntIterator) iterator).nextInt());
            Format format = findDrmFormatInTrackGroups(trackGroups);
            if (format != null) {
                list.add(format);
            }
        }
        return (Format) CollectionsKt.firstOrNull(list);
    }

    public static final DownloadTask newDownloadTask(final OfflineContent offlineContent, final String s, final List<? extends StreamKey> list) {
        // Each argument is checked for null first, so a null passed from Java fails with an
        // exception naming the parameter before any task is built.
        Intrinsics.checkNotNullParameter((Object)offlineContent, "offlineContent");
        Intrinsics.checkNotNullParameter((Object)s, "userAgent");
        Intrinsics.checkNotNullParameter((Object)list, "streamKeys");
        return new DownloadTask(offlineContent, s, false, list, 4, null);
    }
}
