/*
 * Data source factory that can also create a source bound to a given request type.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;
import com.google.android.exoplayer2.upstream.DataSource;

public interface HttpRequestDataSourceFactory extends DataSource.Factory {
    DataSource createRequestDataSource(HttpRequestType httpRequestType);
}
