/*
 * Maps track types to the data type values that requests for that track's media carry.
 */
package com.bitmovin.player.hls;

import com.google.android.exoplayer2.C;

public final class DataTypeMapperKt {
  public static final int toRequestDataType(final int trackType) {
    return mapDataType(trackType);
  }

  // The custom data types are mapped to request types by HlsDataSourceFactoryAdapter
  private static final int mapDataType(final int trackType) {
    // The values 10001 to 10003 must match the cases in HlsDataSourceFactoryAdapter; track types
    // not listed stay C.DATA_TYPE_MEDIA.
    switch (trackType) {
      case C.TRACK_TYPE_DEFAULT:
        return 10001;
      case C.TRACK_TYPE_AUDIO:
        return 10002;
      case C.TRACK_TYPE_TEXT:
        return 10003;
      default:
        return C.DATA_TYPE_MEDIA;
    }
  }
}
