/*
 * Holds the managed source list, which can be replaced, and takes a PlaylistComponent as
 * configuration.
 */
package com.bitmovin.player.source2;

import java.util.List;

import com.bitmovin.player.component.PlaylistComponent;

public interface SourceListManager {
    List<ManagedSource> getSources();

    void setConfiguration(PlaylistComponent playlistComponent);

    void setSources(List<? extends ManagedSource> list);
}
