/*
 * Translates ExoPlayer Format role and selection bits into player-facing values: a list of DASH
 * role descriptors, a forced flag and a special-role flag. It also checks an integer value against
 * MediaFilter thresholds.
 */
package com.bitmovin.player.media;

import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.quality2.TrackRole;
import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class FormatFilter {
    /**
     * Each set bit adds one role under the 2011 DASH role scheme, checked in fixed order from bit
     * 1 upward. Flags 1|128 yield Main then Subtitle, and no set bits give an empty list.
     * ForcedSubtitle reads bit 1048576, the same bit isForced checks.
     */
    public static final List<MediaTrackRole> getTrackRoles(Format format) {
        List arrayList = new ArrayList();
        if ((format.roleFlags & 1) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Main.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 2) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Alternate.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 4) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Supplementary.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 8) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Commentary.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 16) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Dub.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 32) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Emergency.getValue(), null, 4, null));
        }
        // '@' is char 64, so this tests bit 64.
        if ((format.roleFlags & '@') != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Caption.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 128) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Subtitle.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 256) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Sign.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 512) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.Description.getValue(), null, 4, null));
        }
        if ((1048576 & format.roleFlags) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.ForcedSubtitle.getValue(), null, 4, null));
        }
        if ((format.roleFlags & 2048) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", TrackRole.EnhancedAudioIntelligibility.getValue(), null, 4, null));
        }
        // Returns a new list copied from the working list.
        return CollectionsKt.toList((Iterable) arrayList);
    }

    public static final boolean isForced(Format format) {
        // Forced when either role bit 1048576 or selection flag 2 is set; e.g. roleFlags 0 with
        // selectionFlags 2 counts as forced.
        return (format.roleFlags & 0x100000) == 1048576 || (format.selectionFlags & 2) == 2;
    }

    public static final boolean hasSpecialRole(Format format) {
        // Only bit 16384 is tested; other role bits don't affect the result.
        return (format.roleFlags & 16384) == 16384;
    }

    /**
     * None accepts every value, Loose needs at least 3 and Strict at least 4. A value of 3
     * therefore passes Loose but fails Strict.
     */
    public static final boolean matchesFilter(MediaFilter mediaFilter, int i) {
        switch (mediaFilter) {
            case None:
                return true;
            case Loose:
                return i >= 3;
            case Strict:
                return i >= 4;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
