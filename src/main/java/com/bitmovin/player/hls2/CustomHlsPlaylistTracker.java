/*
 * Extends ExoPlayer's default HLS playlist tracker so that playlist loads failing with a network
 * error are retried without limit instead of counting toward the load error policy. The same check
 * runs in the tracker's own load error callback and in each media playlist bundle's callback, and
 * any other error falls through to the default handling. createBundles puts the custom bundle type
 * in place, so media playlist loads get the retry behaviour as well.
 */
package com.bitmovin.player.hls2;

import android.net.Uri;

import com.bitmovin.player.error.ErrorUtils;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.util.List;

// Playlist tracker that keeps retrying playlist loads on network errors
public class CustomHlsPlaylistTracker extends DefaultHlsPlaylistTracker {
    /**
     * Factory handed to every bundle created here; it is the constructor's second factory, not the
     * one passed to the superclass.
     */
    private final HlsDataSourceFactory dataSourceFactory;

    public CustomHlsPlaylistTracker(HlsDataSourceFactory hlsDataSourceFactory, HlsDataSourceFactory hlsDataSourceFactory2, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        super(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
        this.dataSourceFactory = hlsDataSourceFactory2;
    }

    @Override
    protected void createBundles(List<Uri> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Uri uri = list.get(i);
            // Replaces the base bundle type in the shared map; a Uri that appears twice in the
            // list overwrites its earlier bundle.
            this.playlistBundles.put(uri, new CustomMediaPlaylistBundle(uri, this.dataSourceFactory));
        }
    }

    protected class CustomMediaPlaylistBundle extends DefaultHlsPlaylistTracker.MediaPlaylistBundle {
        public CustomMediaPlaylistBundle(Uri uri, HlsDataSourceFactory hlsDataSourceFactory) {
            super(uri, hlsDataSourceFactory);
        }

        @Override
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<HlsPlaylist> parsingLoadable, long j, long j2, IOException iOException, int i) {
            // RETRY_RESET_ERROR_COUNT retries and resets the error count, so repeated network
            // failures never reach the policy's retry limit; non-network errors keep the default
            // action.
            return ErrorUtils.isNetworkError(iOException) ? Loader.RETRY_RESET_ERROR_COUNT : super.onLoadError(parsingLoadable, j, j2, iOException, i);
        }
    }

    @Override
    public Loader.LoadErrorAction onLoadError(ParsingLoadable<HlsPlaylist> parsingLoadable, long j, long j2, IOException iOException, int i) {
        // Same rule for loads reported to the tracker itself rather than to a bundle.
        return ErrorUtils.isNetworkError(iOException) ? Loader.RETRY_RESET_ERROR_COUNT : super.onLoadError(parsingLoadable, j, j2, iOException, i);
    }
}
