/*
 * Creates one media source factory per format: progressive through createDrmSessionFactory, then
 * HLS, SmoothStreaming and DASH. Every factory is built from the same DataSourceFactoryHolder.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.source.CustomProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

public interface MediaSourceFactoryHolder {
   CustomProgressiveMediaSource.Factory createDrmSessionFactory(DataSourceFactoryHolder factoryHolder);

   HlsMediaSource.Factory createHlsFactory(DataSourceFactoryHolder factoryHolder);

   SsMediaSource.Factory createSsFactory(DataSourceFactoryHolder factoryHolder);

   DashMediaSource.Factory createDashFactory(DataSourceFactoryHolder factoryHolder);
}
