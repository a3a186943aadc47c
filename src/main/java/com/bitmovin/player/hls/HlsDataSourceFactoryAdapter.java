/*
 * Adapts a DataSource.Factory to HlsDataSourceFactory. When the wrapped factory is an
 * HttpRequestDataSourceFactory, the data type is turned into an HttpRequestType and passed to
 * createRequestDataSource. Any other factory gets a plain createDataSource call, and the data type
 * is ignored.
 */
package com.bitmovin.player.hls;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.http.HttpRequestDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Wrapper class enabling the usage of any {@link DataSource.Factory} instance as a {@link HlsDataSourceFactory}.
 */
public final class HlsDataSourceFactoryAdapter implements HlsDataSourceFactory {

    private final DataSource.Factory dataSourceFactory;

    public HlsDataSourceFactoryAdapter(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DataSource createDataSource(int dataType) {
        DataSource.Factory factory = this.dataSourceFactory;
        if (factory instanceof HttpRequestDataSourceFactory) {
            HttpRequestType httpRequestType;
            // Values 0 and 1 map to Unknown, 3 maps to KeyHlsAes, and 10001 to 10003, which
            // DataTypeMapperKt produces, map to video, audio and subtitle media. Example: an audio
            // track's media request arrives as 10002 and yields MediaAudio. Any other value falls
            // back to Unknown.
            if (dataType != 0) {
                if (dataType != 1) {
                    if (dataType != 3) {
                        switch (dataType) {
                            case 10001:
                                httpRequestType = HttpRequestType.MediaVideo;
                                break;
                            case 10002:
                                httpRequestType = HttpRequestType.MediaAudio;
                                break;
                            case 10003:
                                httpRequestType = HttpRequestType.MediaSubtitles;
                                break;
                            default:
                                httpRequestType = HttpRequestType.Unknown;
                                break;
                        }
                    } else {
                        httpRequestType = HttpRequestType.KeyHlsAes;
                    }
                } else {
                    httpRequestType = HttpRequestType.Unknown;
                }
            } else {
                httpRequestType = HttpRequestType.Unknown;
            }

            return ((HttpRequestDataSourceFactory) factory).createRequestDataSource(httpRequestType);
        }
        return factory.createDataSource();
    }
}
