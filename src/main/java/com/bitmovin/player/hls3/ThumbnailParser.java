/*
 * Static helpers for image-stream playlists. They read a segment duration, the playlist type and
 * an image tile tag, resolve segment URIs against a playlist's directory, and expand a parsed
 * Segment into Thumbnail entries. Each public method delegates to one private implementation.
 * Building thumbnails resolves the segment URI against the base. It then emits one thumbnail for
 * the whole segment, or walks the tile grid row by row to give each cell a time slice and a pixel
 * rectangle in the shared image. No state is kept between calls.
 */
package com.bitmovin.player.hls3;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.config.AttributesParser;
import com.bitmovin.player.config.Resolution;
import com.bitmovin.player.config.StringConversionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class ThumbnailParser {

    // Everything up to and including the last '/' of the URI, or an empty URI if there is none.
    private static final Uri parentDirectoryUri(Uri uri) {
        String it = uri.toString();
        Intrinsics.checkNotNullExpressionValue(it, "");
        String str = it;
        int lastIndexOf = str.lastIndexOf("/");
        // The substring range includes lastIndexOf, so the trailing slash is kept: a/b/c.m3u8
        // yields a/b/.
        return StringConversionsKt.toUri(lastIndexOf >= 0 ? StringsKt.substring(str, new IntRange(0, lastIndexOf)) : "");
    }

    // 1 for VOD, 2 for EVENT, 0 for anything else.
    private static final int parsePlaylistType(String str) {
        String stripTagName = HlsParserUtilsKt.stripTagName(str);
        return Intrinsics.areEqual(stripTagName, "VOD") ? 1 : Intrinsics.areEqual(stripTagName, "EVENT") ? 2 : 0;
    }

    private static final double parseFirstDuration(String str) {
        // Only the text before the first comma is used. split always returns at least one element,
        // so index 0 exists. Non-numeric text throws NumberFormatException.
        return Double.parseDouble(HlsParserUtilsKt.stripTagName(str.split(",", -1)[0]));
    }

    private static final Uri resolveRelativeUri(Uri uri, Uri baseUri) {
        // A URI with a scheme is returned unchanged. Otherwise only its path is appended to the
        // base as already-encoded segments, which fits getParentDirectory's result because that
        // keeps the trailing slash.
        return !uri.isAbsolute() ? baseUri.buildUpon().appendEncodedPath(uri.getPath()).build() : uri;
    }

    private static final List<Thumbnail> buildThumbnails(Segment segment, Resolution resolution, Uri uri) {
        if (segment.isGap()) {
            return CollectionsKt.emptyList();
        }
        List<Thumbnail> thumbnails = new ArrayList<>();
        Uri segmentUri = StringConversionsKt.toUri(segment.getUri());
        final Uri resolveRelativeUri = resolveRelativeUri(segmentUri, uri);
        if (segment.getTile() != null) {
            // offset counts the time used so far in the segment. Cells are visited row by row, and
            // generation stops once offset reaches the segment duration, even partway through a
            // row. Example: with 160x90 cells, a 5x5 layout, tile duration 2, start 100 and
            // duration 10, the first row gives five thumbnails at x 0, 160, 320, 480 and 640, y 0,
            // covering 100–102 through 108–110.
            double offset = 0.0;
            int rows = segment.getTile().getLayout().getSecond().intValue();
            // With zero or fewer rows nothing is added and the empty list is returned. With zero
            // or fewer columns the rows are walked without adding anything.
            if (rows > 0) {
                int row = 0;
                while (true) {
                    int nextRow = row + 1;
                    int columns = segment.getTile().getLayout().getFirst().intValue();
                    if (columns > 0) {
                        int column = 0;
                        while (true) {
                            int nextColumn = column + 1;
                            double startTime = segment.getStartTime() + offset;
                            double endTime = segment.getStartTime() + offset + segment.getTile().getDuration();
                            int x = segment.getTile().getResolution().getWidth() * column;
                            int y = row * segment.getTile().getResolution().getHeight();
                            int width = segment.getTile().getResolution().getWidth();
                            int height = segment.getTile().getResolution().getHeight();
                            thumbnails.add(new Thumbnail(startTime, endTime, x, y, width, height, resolveRelativeUri, resolveRelativeUri.toString()));
                            offset += segment.getTile().getDuration();
                            if (offset >= segment.getDuration()) {
                                return thumbnails;
                            }
                            if (nextColumn >= columns) {
                                break;
                            }
                            column = nextColumn;
                        }
                    }
                    if (nextRow >= rows) {
                        return thumbnails;
                    }
                    row = nextRow;
                }
            }
        } else {
            // Without a tile, the whole segment image becomes one thumbnail sized to the default
            // resolution passed in.
            thumbnails.add(new Thumbnail(segment.getStartTime(), segment.getStartTime() + segment.getDuration(), 0, 0, resolution.getWidth(), resolution.getHeight(), resolveRelativeUri, resolveRelativeUri.toString()));
        }
        return thumbnails;
    }

    private static final ImageTile parseImageTile(AttributesParser attributesParser, String str) {
        // RESOLUTION, LAYOUT and DURATION are required and are checked in that order. An absent
        // RESOLUTION, or one that parseResolution turns into null, raises
        // MissingAttributeException naming it.
        Map<String, String> attributes = attributesParser.parse(HlsParserUtilsKt.stripTagName(str));
        String resolutionValue = attributes.get("RESOLUTION");
        Double duration = null;
        Resolution parseResolution = resolutionValue == null ? null : HlsParserUtilsKt.parseResolution(resolutionValue);
        if (parseResolution == null) {
            throw new MissingAttributeException("RESOLUTION");
        }
        String layoutValue = attributes.get("LAYOUT");
        Pair<Integer, Integer> parseLayout;
        if (layoutValue == null) {
            parseLayout = null;
        } else {
            List<String> splitResolutionParts = HlsParserUtilsKt.splitResolutionParts(layoutValue);
            // The first and last parts of the layout value become the pair, which buildThumbnails
            // reads as columns and rows. Non-integer parts throw NumberFormatException.
            parseLayout = TuplesKt.to(Integer.parseInt(CollectionsKt.first(splitResolutionParts)), Integer.parseInt(CollectionsKt.last(splitResolutionParts)));
        }
        if (parseLayout == null) {
            throw new MissingAttributeException("LAYOUT");
        }
        String durationValue = attributes.get("DURATION");
        if (durationValue != null) {
            duration = Double.parseDouble(durationValue);
        }
        if (duration == null) {
            throw new MissingAttributeException("DURATION");
        }
        return new ImageTile(parseResolution, parseLayout, duration.doubleValue());
    }

    public static final ImageTile parseImageStream(AttributesParser parseImageStream, String tag) {
        return parseImageTile(parseImageStream, tag);
    }

    public static final double getDuration(String getDuration) {
        return parseFirstDuration(getDuration);
    }

    public static final int getType(String type) {
        return parsePlaylistType(type);
    }

    public static final Uri getParentDirectory(Uri uri) {
        return parentDirectoryUri(uri);
    }

    public static final Uri resolveUri(Uri uri, Uri baseUri) {
        return resolveRelativeUri(uri, baseUri);
    }

    public static final List createThumbnails(Segment segment, Resolution defaultResolution, Uri baseUri) {
        return buildThumbnails(segment, defaultResolution, baseUri);
    }
}
