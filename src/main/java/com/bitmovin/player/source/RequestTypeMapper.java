/*
 * Maps an integer data type to an HttpRequestType: 1 is audio, 2 is video, 3 is subtitles, and any
 * other value is Unknown.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.network.HttpRequestType;

public final class RequestTypeMapper {
    public static final HttpRequestType toRequestType(int DataType) {
        if (DataType != 1) {
            if (DataType != 2) {
                return DataType != 3 ? HttpRequestType.Unknown : HttpRequestType.MediaSubtitles;
            } else {
                return HttpRequestType.MediaVideo;
            }
        } else {
            return HttpRequestType.MediaAudio;
        }
    }
}
