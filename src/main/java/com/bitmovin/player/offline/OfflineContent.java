/*
 * Value object for one offline content item, identified by contentID within rootFolder; the source
 * config and an optional resource identifier callback travel with it. Parcelling writes the two
 * ids and the source config as Gson JSON. Unparcelling rebuilds them with a null callback, so a
 * copy that has crossed a parcel always has a null callback. Equality and hashing ignore both the
 * source config and the callback.
 */
package com.bitmovin.player.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.subtitlejson.GsonFactory;

/**
 * One piece of content kept for offline playback: its source, the folder it is stored under and
 * its id there. Parcelled into download requests, so a download service can rebuild it.
 */
public final class OfflineContent implements Parcelable {
    /**
     * The only instance of Companion, whose constructor is private.
     */
    public static final Companion Companion = new Companion();

    private final SourceConfig sourceConfig;
    private final String rootFolder;
    private final String contentID;
    private final ResourceIdentifierCallback resourceIdentifierCallback;

    public OfflineContent(SourceConfig sourceConfig, String rootFolder, String contentID,
                          ResourceIdentifierCallback resourceIdentifierCallback) {
        this.sourceConfig = sourceConfig;
        this.rootFolder = rootFolder;
        this.contentID = contentID;
        this.resourceIdentifierCallback = resourceIdentifierCallback;
    }

    public final SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public final String getRootFolder() {
        return rootFolder;
    }

    public final String getContentID() {
        return contentID;
    }

    public final ResourceIdentifierCallback getResourceIdentifierCallback$player_release() {
        return resourceIdentifierCallback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The callback is code, not data: it does not travel. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is contentID, rootFolder, JSON; createFromParcel reads in the same order,
        // and changing one without the other swaps the ids.
        dest.writeString(contentID);
        dest.writeString(rootFolder);
        dest.writeString(GsonFactory.getGson().toJson(sourceConfig));
    }

    public static final Creator<OfflineContent> CREATOR = new Creator<OfflineContent>() {
        @Override
        public OfflineContent createFromParcel(Parcel source) {
            String contentID = source.readString();
            String rootFolder = source.readString();
            SourceConfig sourceConfig = GsonFactory.getGson().fromJson(source.readString(), SourceConfig.class);
            return new OfflineContent(sourceConfig, rootFolder, contentID, null);
        }

        @Override
        public OfflineContent[] newArray(int size) {
            return new OfflineContent[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OfflineContent)) {
            return false;
        }
        OfflineContent other = (OfflineContent) o;
        // Both contentID and rootFolder must be non-null here and in hashCode, or a
        // NullPointerException is thrown.
        return contentID.equals(other.contentID) && rootFolder.equals(other.rootFolder);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal contents hash alike; for
        // example, hashes 3 and 5 give 3 * 31 + 5 = 98.
        return contentID.hashCode() * 31 + rootFolder.hashCode();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Arguments come in the order contentID, rootFolder, sourceConfig, the reverse of the
         * constructor's; the callback is always null.
         */
        public final OfflineContent create(String contentID, String rootFolder, SourceConfig sourceConfig) {
            return new OfflineContent(sourceConfig, rootFolder, contentID, null);
        }
    }
}
