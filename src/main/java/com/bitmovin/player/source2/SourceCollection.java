/*
 * Lookup view over managed sources: first, last, by id, by URL, or all as a list.
 */
package com.bitmovin.player.source2;

import java.util.List;

public interface SourceCollection {
    ManagedSource getFirstSource();

    ManagedSource getSourceById(String id);

    ManagedSource getLastSource();

    ManagedSource getSourceByUrl(String url);

    List<ManagedSource> getSources();
}
