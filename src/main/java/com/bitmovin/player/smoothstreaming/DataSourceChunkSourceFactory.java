/*
 * Builds the chunk source for one Smooth Streaming stream element, creating one data source per
 * call from the wrapped factory. When that factory is an HttpRequestDataSourceFactory, the data
 * source is created for the request type that SsRequestTypeMapper derives from the element's
 * stream type. Any transfer listener is attached before the data source is handed to
 * DefaultSsChunkSource.
 */
package com.bitmovin.player.smoothstreaming;

import androidx.annotation.NonNull;

import com.bitmovin.player.http.HttpRequestDataSourceFactory;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class DataSourceChunkSourceFactory implements SsChunkSource.Factory {

    /**
     * Shared by every chunk source this instance creates; each createChunkSource call asks it for
     * a fresh data source, so chunk sources never share one.
     */
    private final DataSource.Factory dataSourceFactory;

    public DataSourceChunkSourceFactory(@NonNull DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest, int elementIndex, ExoTrackSelection trackSelection, TransferListener transferListener) {
        DataSource.Factory dataSourceFactory = this.dataSourceFactory;
        // Request-type aware factories get the request type of the stream element
        DataSource dataSource = dataSourceFactory instanceof HttpRequestDataSourceFactory
                ? ((HttpRequestDataSourceFactory)dataSourceFactory).createRequestDataSource(SsRequestTypeMapper.getRequestType(manifest, elementIndex))
                : dataSourceFactory.createDataSource();
        // A null listener is skipped, so that chunk source reports no transfer events.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        return new DefaultSsChunkSource(manifestLoaderErrorThrower, manifest, elementIndex, trackSelection, dataSource);
    }
}
