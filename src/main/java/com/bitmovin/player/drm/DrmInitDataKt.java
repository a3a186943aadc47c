/*
 * Selects the scheme data entries of a DrmInitData that apply to a given DRM scheme UUID.
 */
package com.bitmovin.player.drm;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

public final class DrmInitDataKt {
    public static final List<DrmInitData.SchemeData> getSchemeDataForUuid(DrmInitData drmInitData, UUID uuid) {
        return filterSchemeData(drmInitData, uuid);
    }

    private static final List<DrmInitData.SchemeData> filterSchemeData(DrmInitData drmInitData, UUID uuid) {
        // Every entry from index 0 up to, but not including, schemeDataCount is copied into a list
        // in order. A count of zero produces an empty result.
        Iterable indices = kotlin.ranges.RangesKt.until(0, drmInitData.schemeDataCount);
        Collection<DrmInitData.SchemeData> schemeDatas = new ArrayList<DrmInitData.SchemeData>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator<Integer> indexIterator = indices.iterator();
        while (indexIterator.hasNext()) {
            int index = ((IntIterator) indexIterator).nextInt();
            schemeDatas.add(drmInitData.get(index));
        }
        Collection resultList = new ArrayList();
        for (Object element : schemeDatas) {
            DrmInitData.SchemeData schemeData = (DrmInitData.SchemeData) element;
            // An entry is kept only if it matches the UUID and carries non-null data, so entries
            // without a payload are dropped even when their scheme matches.
            if (schemeData.matches(uuid) && schemeData.data != null)
                resultList.add(element);
        }
        // The filtered list is passed through toList before it is returned.
        return CollectionsKt.toList((Iterable) resultList);
    }
}
