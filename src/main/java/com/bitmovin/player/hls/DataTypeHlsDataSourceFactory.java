/*
 * Each instance holds one replacement data type that is fixed at construction.
 * CustomHlsMediaPeriod creates one such proxy for every sample stream wrapper it builds.
 */
package com.bitmovin.player.hls;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A proxy {@link HlsDataSourceFactory} that replaces the {@link C#DATA_TYPE_MEDIA} dataType with a
 * track specific replacement dataType.
 */
public final class DataTypeHlsDataSourceFactory implements HlsDataSourceFactory {

  private final int replacementDataType;
  private final HlsDataSourceFactory delegateFactory;

  public DataTypeHlsDataSourceFactory(int replacementDataType, HlsDataSourceFactory hlsDataSourceFactory) {
    this.replacementDataType = replacementDataType;
    this.delegateFactory = hlsDataSourceFactory;
  }

  @Override
  public DataSource createDataSource(int dataType) {
    // Example: with replacement 10002, a media request asks the delegate for 10002, while any
    // other data type is forwarded as it is.
    final int actualDataType = dataType == C.DATA_TYPE_MEDIA
        ? replacementDataType :
        dataType;

    DataSource dataSource = delegateFactory.createDataSource(actualDataType);

    return dataSource;
  }
}
