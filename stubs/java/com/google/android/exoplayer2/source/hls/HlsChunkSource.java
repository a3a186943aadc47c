/*
 * Stand-in for ExoPlayer's source.hls.HlsChunkSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import java.util.List;

/** Keeps what the chunks of one set of variant playlists are loaded from; it loads none itself. */
public class HlsChunkSource {
    protected final HlsExtractorFactory extractorFactory;
    protected final HlsPlaylistTracker playlistTracker;
    protected final Uri[] playlistUrls;
    protected final Format[] playlistFormats;
    protected final DataSource mediaDataSource;
    protected final DataSource encryptionDataSource;
    protected final TimestampAdjusterProvider timestampAdjusterProvider;
    protected final List<Format> muxedCaptionFormats;

    /**
     * Opens its two data sources as ExoPlayer does, but builds no track group or initial track
     * selection and has no chunk-choosing methods.
     */
    public HlsChunkSource(HlsExtractorFactory extractorFactory, HlsPlaylistTracker playlistTracker, Uri[] playlistUrls,
            Format[] playlistFormats, HlsDataSourceFactory dataSourceFactory, TransferListener mediaTransferListener,
            TimestampAdjusterProvider timestampAdjusterProvider, List<Format> muxedCaptionFormats) {
        this.extractorFactory = extractorFactory;
        this.playlistTracker = playlistTracker;
        this.playlistUrls = playlistUrls;
        this.playlistFormats = playlistFormats;
        this.timestampAdjusterProvider = timestampAdjusterProvider;
        this.muxedCaptionFormats = muxedCaptionFormats;
        this.mediaDataSource = dataSourceFactory.createDataSource(C.DATA_TYPE_MEDIA);
        if (mediaTransferListener != null) mediaDataSource.addTransferListener(mediaTransferListener);
        this.encryptionDataSource = dataSourceFactory.createDataSource(C.DATA_TYPE_DRM);
    }

    public TimestampAdjuster getTimestampAdjuster(int discontinuitySequence) {
        return timestampAdjusterProvider.getAdjuster(discontinuitySequence);
    }
}
