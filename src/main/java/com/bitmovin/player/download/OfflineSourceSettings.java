/*
 * Holds a Parcelable snapshot of a source's offline settings: DRM id, cache directory, track-state
 * file, offline-only flag and resource identifier callback. Companion.create copies these values
 * from an OfflineSourceConfig. writeToParcel and CREATOR must use the same field order: DRM id,
 * cache directory, track-state file, flag as an int, then the callback through
 * ResourceIdentifierCallbackParceler.
 */
package com.bitmovin.player.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.config.ResourceIdentifierCallbackParceler;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineSourceSettings implements Parcelable {
    public static final Companion Companion = new Companion(null);
    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side would
     * hand values to the wrong constructor parameters.
     */
    public static final Creator<OfflineSourceSettings> CREATOR = new Creator<OfflineSourceSettings>() {
        @Override
        public OfflineSourceSettings createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OfflineSourceSettings(parcel.createByteArray(), (File) parcel.readSerializable(), (File) parcel.readSerializable(),
                    parcel.readInt() != 0, ResourceIdentifierCallbackParceler.INSTANCE.create(parcel));
        }

        @Override
        public OfflineSourceSettings[] newArray(int size) { return new OfflineSourceSettings[size]; }
    };
    private final File cacheDirectory;
    private final byte[] drmId;
    private final boolean restrictToOffline;
    private final ResourceIdentifierCallback resourceIdentifierCallback;
    private final File trackStateFile;

    /**
     * Only cacheDirectory is checked for null. drmId, trackStateFile and the callback are stored
     * as given and may be null.
     */
    public OfflineSourceSettings(byte[] drmId, File cacheDirectory,
            File trackStateFile, boolean restrictToOffline, ResourceIdentifierCallback resourceIdentifierCallback) {
        Intrinsics.checkNotNullParameter(cacheDirectory, "cacheDirectory");
        this.drmId = drmId;
        this.cacheDirectory = cacheDirectory;
        this.trackStateFile = trackStateFile;
        this.restrictToOffline = restrictToOffline;
        this.resourceIdentifierCallback = resourceIdentifierCallback;
    }

    public final File getCacheDirectory() { return this.cacheDirectory; }

    /**
     * Returns the array held by this instance itself, so changes made through it are visible to
     * this object.
     */
    public final byte[] getDrmId() { return this.drmId; }

    public final ResourceIdentifierCallback getResourceIdentifierCallback() { return this.resourceIdentifierCallback; }

    public final boolean isRestrictToOffline() { return this.restrictToOffline; }

    public final File getTrackStateFile() { return this.trackStateFile; }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeByteArray(drmId);
        out.writeSerializable(cacheDirectory);
        out.writeSerializable(trackStateFile);
        out.writeInt(restrictToOffline ? 1 : 0);
        // The callback goes through the same parceler that CREATOR uses to rebuild it, so both
        // sides stay symmetric.
        ResourceIdentifierCallbackParceler.INSTANCE.write(resourceIdentifierCallback, out, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Copies each value straight from the config; no checks beyond the non-null config and the
         * constructor's cacheDirectory check.
         */
        public final OfflineSourceSettings create(OfflineSourceConfig config) {
            Intrinsics.checkNotNullParameter(config, "config");
            return new OfflineSourceSettings(
                    config.getDrmId(),
                    config.getCacheDirectory$player_release(),
                    config.getTrackStateFile$player_release(),
                    config.isRestrictToOffline(),
                    config.getResourceIdentifierCallback$player_release());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
