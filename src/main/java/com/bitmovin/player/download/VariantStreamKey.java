/*
 * Extends ExoPlayer's StreamKey with an extra trackIndex and carries it through parceling after
 * the three base indices. Equality compares only the period, group and stream indices. As a
 * result, keys that differ only in trackIndex are equal, and a plain StreamKey with the same
 * indices also counts as equal.
 */
package com.bitmovin.player.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.offline.StreamKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VariantStreamKey extends StreamKey {
    /**
     * Rebuilds keys through the Parcel constructor, which reads the values in the order
     * writeToParcel emits them.
     */
    public static final Parcelable.Creator<VariantStreamKey> CREATOR = new Parcelable.Creator<VariantStreamKey>() {
        public VariantStreamKey createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new VariantStreamKey(parcel);
        }

        public VariantStreamKey[] newArray(int size) { return new VariantStreamKey[size]; }
    };
    private final int trackIndex;

    public VariantStreamKey(int periodIndex, int groupIndex, int streamIndex, int trackIndex) {
        super(periodIndex, groupIndex, streamIndex);
        this.trackIndex = trackIndex;
    }

    public final int getTrackIndex() { return this.trackIndex; }

    /**
     * trackIndex is ignored, so (0,1,2,5) equals (0,1,2,9). The instanceof check against StreamKey
     * lets a base StreamKey compare equal as well.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StreamKey) || super.periodIndex != ((StreamKey) other).periodIndex || super.groupIndex != ((StreamKey) other).groupIndex
                || super.streamIndex != ((StreamKey) other).streamIndex) {
            return false;
        } else {
            return true;
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The base fields are written first and trackIndex last. The Parcel constructor depends on
        // this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.trackIndex);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Reads period, group and stream index, then trackIndex, as four consecutive ints.
     */
    public VariantStreamKey(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }
}
