/*
 * Picks a data source for each open call from the URI. Asset URIs, content URIs and local files
 * get new Android or file sources; everything else, including scheme-less network URIs, goes to
 * the upstream source. Transfer listeners are recorded so that a freshly created source gets all
 * of them before it opens. close drops the choice so the next open can choose again.
 */
package com.bitmovin.player.http;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SchemeRoutingDataSource implements DataSource {
    private final DataSource upstreamSource;
    /**
     * Every listener ever added, replayed onto each newly created non-upstream source.
     */
    private List<TransferListener> transferListeners;
    /**
     * Null until open, and null again after close.
     */
    private DataSource selectedSource;
    private Context context;

    public SchemeRoutingDataSource(Context context, TransferListener listener, DataSource upstreamSource) {
        this.upstreamSource = Assertions.checkNotNull(upstreamSource);
        this.context = context;
        this.transferListeners = new ArrayList<>();
        // Only recorded here, not attached to the upstream. On the default
        // BitmovinDataSourceFactory path, the same listener is given to the HTTP factory.
        this.transferListeners.add(listener);
    }

    private void propagateListeners() {
        // The upstream is skipped because addTransferListener attaches listeners to it directly.
        if (this.selectedSource == this.upstreamSource) {
            return;
        }

        for (TransferListener listener : transferListeners) {
            this.selectedSource.addTransferListener(listener);
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.transferListeners.add(transferListener);
        this.upstreamSource.addTransferListener(transferListener);
        // A local source already in use gets the new listener at once. Sources created later get
        // it through propagateListeners.
        if (this.selectedSource != this.upstreamSource && this.selectedSource != null) {
            this.selectedSource.addTransferListener(transferListener);
        }
    }

    @Override
    public void close() throws IOException {
        if (this.selectedSource != null) {
            try {
                this.selectedSource.close();
            } finally {
                // Cleared even if close throws, so the state check in the next open still passes.
                this.selectedSource = null;
            }
        }

    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.selectedSource == null ? DataSource.super.getResponseHeaders() : this.selectedSource.getResponseHeaders();
    }

    @Override
    public Uri getUri() {
        return this.selectedSource == null ? null : this.selectedSource.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Opening twice without a close in between fails this check.
        Assertions.checkState(this.selectedSource == null);
        String scheme = dataSpec.uri.getScheme();

        // Checked first because a "//" URI has no scheme, and Util.isLocalFileUri would count that
        // as a local file.
        if (dataSpec.uri.toString().startsWith("//")) {
            this.selectedSource = this.upstreamSource;
        } else if(Util.isLocalFileUri(dataSpec.uri)) {
            // File URIs under /android_asset/ are app assets, not real file paths.
            if (dataSpec.uri.getPath().startsWith("/android_asset/")) {
                this.selectedSource = new AssetDataSource(this.context);
            } else {
                this.selectedSource = new FileDataSource();
            }
        } else if ("asset".equals(scheme)) {
            this.selectedSource = new AssetDataSource(this.context);
        } else if ("content".equals(scheme)) {
            this.selectedSource = new ContentDataSource(this.context);
        } else {
            this.selectedSource = this.upstreamSource;
        }

        this.propagateListeners();
        return this.selectedSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return this.selectedSource.read(buffer, offset, readLength);
    }
}
