/*
 * Derives the on-disk layout of one offline content item. Every path sits under
 * rootFolder/contentID; the item has fixed-name entries for action, data, state, DRM and marker
 * files, plus a thumb subdirectory holding thumb.vtt. Each helper rebuilds its path through
 * getContentPath on every call and creates nothing on disk.
 */
package com.bitmovin.player.download;

import com.bitmovin.player.offline.OfflineContent;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineFiles {
    /**
     * The file name is prefixed with the content ID. For example, root folder /r and ID abc give
     * /r/abc/abc-action.
     */
    public static final File actionFile(OfflineContent what) { return new File(getContentPath(what), Intrinsics.stringPlus(what.getContentID(), (Object)"-action")); }

    public static final File dataDirectory(OfflineContent what) { return new File(getContentPath(what), "data"); }

    public static final File wctnFile(OfflineContent what) { return new File(getContentPath(what), ".wctn"); }

    public static final File ctnFile(OfflineContent what) { return new File(getContentPath(what), ".ctn"); }

    public static final File contentDataFile(OfflineContent what) { return new File(getContentPath(what), Intrinsics.stringPlus(what.getContentID(), (Object)"-data")); }

    public static final File stateFile(OfflineContent what) { return new File(getContentPath(what), "state"); }

    public static final File drmFile(OfflineContent what) { return new File(getContentPath(what), ".drm"); }

    /**
     * The only helper with an explicit null check. The other helpers call it before touching the
     * content, so a null argument fails here for them too.
     */
    public static final String getContentPath(OfflineContent what) {
        Intrinsics.checkNotNullParameter(what, "<this>");

        String path = new File(what.getRootFolder(), what.getContentID()).getPath();
        Intrinsics.checkNotNullExpressionValue(path, "File(this.rootFolder, this.contentID).path");

        return path;
    }

    public static final File thumbDirectory(OfflineContent what) { return new File(getContentPath(what), "thumb"); }

    /**
     * Nested one level below the content path, inside thumbDirectory, for example
     * /r/abc/thumb/thumb.vtt.
     */
    public static final File thumbVttFile(OfflineContent what) { return new File(thumbDirectory(what), "thumb.vtt"); }
}
