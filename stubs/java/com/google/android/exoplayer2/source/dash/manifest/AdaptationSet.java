/*
 * Stand-in for ExoPlayer's source.dash.manifest.AdaptationSet (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.Collections;
import java.util.List;

/** Interchangeable representations of one track type (a C.TRACK_TYPE_* value). */
public class AdaptationSet {
    public final int id;
    public final int type;
    public final List<Representation> representations;

    /**
     * Unlike ExoPlayer's constructor, takes no accessibility or property descriptors.
     */
    public AdaptationSet(int id, int type, List<Representation> representations) {
        this.id = id;
        this.type = type;
        this.representations = Collections.unmodifiableList(representations);
    }
}
