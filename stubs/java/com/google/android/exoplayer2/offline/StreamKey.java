/*
 * Stand-in for ExoPlayer's offline.StreamKey (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import android.os.Parcel;
import android.os.Parcelable;

/** Names one stream of a manifest: period, group (adaptation set, rendition) and track. */
public class StreamKey implements Comparable<StreamKey>, Parcelable {
    public static final Parcelable.Creator<StreamKey> CREATOR = new Parcelable.Creator<StreamKey>() {
        @Override
        public StreamKey createFromParcel(Parcel in) {
            return new StreamKey(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public StreamKey[] newArray(int size) {
            return new StreamKey[size];
        }
    };

    public final int periodIndex;
    public final int groupIndex;
    public final int trackIndex;
    /** The same as trackIndex, under its older name. */
    public final int streamIndex;

    public StreamKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.streamIndex = trackIndex;
    }

    public StreamKey(int groupIndex, int trackIndex) {
        this(0, groupIndex, trackIndex);
    }

    @Override
    public int compareTo(StreamKey o) {
        int result = periodIndex - o.periodIndex;
        if (result == 0) result = groupIndex - o.groupIndex;
        if (result == 0) result = trackIndex - o.trackIndex;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StreamKey)) return false;
        StreamKey other = (StreamKey) o;
        return periodIndex == other.periodIndex && groupIndex == other.groupIndex && trackIndex == other.trackIndex;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * periodIndex + groupIndex) + trackIndex;
    }

    @Override
    public String toString() {
        return periodIndex + "." + groupIndex + "." + trackIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes period, group and stream index, in that order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(periodIndex);
        dest.writeInt(groupIndex);
        dest.writeInt(streamIndex);
    }
}
