package com.bitmovin.player.offline.state;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class TrackStateFileKt {
    /**
     * Creates a {@link TrackStateFile} backed by the given file.
     */
    public static final TrackStateFile createTrackStateFile(File file) {
        // Throws on null before the AtomicFile is created.
        Intrinsics.checkNotNullParameter(file, "file");
        return new TrackStateFile(file);
    }

}
