/*
 * Fixed MIME-type constants, each holding one type string. Nested holder classes group them under
 * the names callers look them up by. Several groups point at one shared instance, so the same type
 * is a single object wherever it is reached. Instances can be made only inside this class.
 */
package com.bitmovin.player.util;

/**
 * The MIME types the player names, each under the groups its callers use.
 */
public final class MimeTypeCatalog {
    public static final MimeTypeCatalog Dash = new MimeTypeCatalog("application/dash+xml");
    public static final MimeTypeCatalog Hls = new MimeTypeCatalog("application/x-mpegURL");
    public static final MimeTypeCatalog SmoothStreaming = new MimeTypeCatalog("application/vnd.ms-sstr+xml");
    public static final MimeTypeCatalog Json = new MimeTypeCatalog("application/json");

    /**
     * Private and shared by TextFormats, Subtitle, ThumbnailFormats, MimeType and Catalog. Because
     * equals is not overridden, comparing two entries compares identity, and all five WebVtt
     * constants are that same object.
     */
    private static final MimeTypeCatalog WEB_VTT = new MimeTypeCatalog("text/vtt");
    /**
     * Shared by VideoFormats.Mp4 and Container.Mp4, so those two are one object, while
     * AudioFormats.Mp4 is a separate one holding "audio/mp4".
     */
    private static final MimeTypeCatalog VIDEO_MP4 = new MimeTypeCatalog("video/mp4");

    private final String mimeType;

    /**
     * Private, so the constants declared here and in the nested classes are the only instances.
     */
    private MimeTypeCatalog(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns the same string as getMimeType and toString.
     */
    public String getValue() {
        return mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }

    public static final class VideoFormats {
        public static final MimeTypeCatalog Mp4 = VIDEO_MP4;
        public static final MimeTypeCatalog WebM = new MimeTypeCatalog("video/webm");
        public static final MimeTypeCatalog H263 = new MimeTypeCatalog("video/3gpp");
    }

    public static final class AudioFormats {
        public static final MimeTypeCatalog Mp4 = new MimeTypeCatalog("audio/mp4");
        public static final MimeTypeCatalog Mpeg = new MimeTypeCatalog("audio/mpeg");
    }

    public static final class Container {
        public static final MimeTypeCatalog Mp4 = VIDEO_MP4;
    }

    public static final class TextFormats {
        public static final MimeTypeCatalog WebVtt = WEB_VTT;
    }

    public static final class Subtitle {
        public static final MimeTypeCatalog WebVtt = WEB_VTT;
    }

    public static final class ThumbnailFormats {
        public static final MimeTypeCatalog WebVtt = WEB_VTT;
    }

    public static final class MimeType {
        public static final MimeTypeCatalog WebVtt = WEB_VTT;
    }

    public static final class Catalog {
        public static final MimeTypeCatalog WebVtt = WEB_VTT;
    }
}
