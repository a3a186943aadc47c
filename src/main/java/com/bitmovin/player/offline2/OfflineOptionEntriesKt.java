/*
 * Flattens an OfflineContentOptions into one list: video options first, then audio, then text,
 * each kept in its own order. The thumbnail option is not included.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OfflineOptionEntriesKt {
    public static final List<OfflineOptionEntry> toOptionEntries(OfflineContentOptions offlineContentOptions) {
        // Kotlin's plus builds a new list, so the result is not one of the source lists.
        return (List) CollectionsKt.plus(CollectionsKt.plus((List) offlineContentOptions.getVideoOptions(), offlineContentOptions.getAudioOptions()), offlineContentOptions.getTextOptions());
    }
}
