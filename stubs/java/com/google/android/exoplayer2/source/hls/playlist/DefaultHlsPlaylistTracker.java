/*
 * Stand-in for ExoPlayer's source.hls.playlist.DefaultHlsPlaylistTracker (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps a bundle per media playlist URL with its latest snapshot, and tells the listener when the primary one
 * changes. The stand-in starts no network load: playlist loads handed to it are processed as ExoPlayer's loader
 * would hand them on.
 */
public class DefaultHlsPlaylistTracker implements HlsPlaylistTracker {
    public static final HlsPlaylistTracker.Factory FACTORY = DefaultHlsPlaylistTracker::new;

    /** The latest snapshot of one media playlist. */
    protected class MediaPlaylistBundle {
        protected final Uri playlistUrl;
        protected final HlsDataSourceFactory dataSourceFactory;
        protected HlsMediaPlaylist playlistSnapshot;

        public MediaPlaylistBundle(Uri playlistUrl, HlsDataSourceFactory dataSourceFactory) {
            this.playlistUrl = playlistUrl;
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaPlaylist getPlaylistSnapshot() {
            return playlistSnapshot;
        }

        public void onLoadCompleted(ParsingLoadable<HlsPlaylist> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            if (!(loadable.getResult() instanceof HlsMediaPlaylist)) return;
            // The new snapshot replaces the old one as it is and no refresh is scheduled, unlike
            // in ExoPlayer's bundle.
            playlistSnapshot = (HlsMediaPlaylist) loadable.getResult();
            if (playlistUrl.equals(primaryMediaPlaylistUrl) && primaryPlaylistListener != null) {
                primaryPlaylistListener.onPrimaryPlaylistRefreshed(playlistSnapshot);
            }
        }

        public Loader.LoadErrorAction onLoadError(ParsingLoadable<HlsPlaylist> loadable, long elapsedRealtimeMs,
                long loadDurationMs, IOException error, int errorCount) {
            return errorAction(loadDurationMs, error, errorCount);
        }
    }

    protected final HlsDataSourceFactory dataSourceFactory;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final HlsPlaylistParserFactory playlistParserFactory;
    protected final HashMap<Uri, MediaPlaylistBundle> playlistBundles = new HashMap<>();
    protected MediaSourceEventListener.EventDispatcher eventDispatcher;
    protected PrimaryPlaylistListener primaryPlaylistListener;
    protected HlsMasterPlaylist masterPlaylist;
    protected Uri primaryMediaPlaylistUrl;

    public DefaultHlsPlaylistTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            HlsPlaylistParserFactory playlistParserFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.playlistParserFactory = playlistParserFactory;
    }

    @Override
    public void start(Uri initialPlaylistUri, MediaSourceEventListener.EventDispatcher eventDispatcher,
            PrimaryPlaylistListener listener) {
        this.eventDispatcher = eventDispatcher;
        this.primaryPlaylistListener = listener;
        // This only records the URL and makes its bundle, whereas ExoPlayer's tracker starts
        // loading the initial playlist at this point.
        this.primaryMediaPlaylistUrl = initialPlaylistUri;
        createBundles(Collections.singletonList(initialPlaylistUri));
    }

    @Override
    public void stop() {
        primaryMediaPlaylistUrl = null;
        masterPlaylist = null;
        primaryPlaylistListener = null;
        playlistBundles.clear();
    }

    @Override
    public HlsMasterPlaylist getMasterPlaylist() {
        return masterPlaylist;
    }

    @Override
    public HlsMediaPlaylist getPlaylistSnapshot(Uri url, boolean isForPlayback) {
        // isForPlayback is ignored here, whereas in ExoPlayer it can also make the URL the primary
        // playlist.
        MediaPlaylistBundle bundle = playlistBundles.get(url);
        return bundle == null ? null : bundle.getPlaylistSnapshot();
    }

    protected void createBundles(List<Uri> urls) {
        for (Uri url : urls) playlistBundles.put(url, new MediaPlaylistBundle(url, dataSourceFactory));
    }

    /** Takes the loaded multivariant playlist; a media playlist loaded in its place is its own primary playlist. */
    public void onLoadCompleted(ParsingLoadable<HlsPlaylist> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        HlsPlaylist result = loadable.getResult();
        if (result instanceof HlsMasterPlaylist) {
            // The multivariant playlist is kept without making bundles for its variants or loading
            // any of them, both of which ExoPlayer does here.
            masterPlaylist = (HlsMasterPlaylist) result;
        } else if (result instanceof HlsMediaPlaylist) {
            playlistBundles.get(primaryMediaPlaylistUrl).onLoadCompleted(loadable, elapsedRealtimeMs, loadDurationMs);
        }
    }

    public Loader.LoadErrorAction onLoadError(ParsingLoadable<HlsPlaylist> loadable, long elapsedRealtimeMs,
            long loadDurationMs, IOException error, int errorCount) {
        return errorAction(loadDurationMs, error, errorCount);
    }

    private Loader.LoadErrorAction errorAction(long loadDurationMs, IOException error, int errorCount) {
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(C.DATA_TYPE_MANIFEST, loadDurationMs, error, errorCount);
        return retryDelayMs == C.TIME_UNSET ? Loader.DONT_RETRY_FATAL : Loader.createRetryAction(false, retryDelayMs);
    }
}
