/*
 * Produces data sources that route each request by URI scheme. Network requests go to a source
 * made by a base factory. Both creation methods build a new SchemeRoutingDataSource around a fresh
 * base source, and every router shares the stored application context and transfer listener.
 */
package com.bitmovin.player.http;

import android.content.Context;

import com.bitmovin.player.api.network.HttpRequestType;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class BitmovinDataSourceFactory implements HttpRequestDataSourceFactory {
    private final TransferListener transferListener;
    private final DataSource.Factory baseFactory;
    private final Context context;

    public BitmovinDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        // The same listener goes to the HTTP factory and to every router built later.
        this(context, listener, new BitmovinHttpDataSourceFactory(userAgent, listener));
    }

    public BitmovinDataSourceFactory(Context context, TransferListener transferListener, DataSource.Factory baseDataSourceFactory) {
        this.transferListener = transferListener;
        this.baseFactory = baseDataSourceFactory;
        // Only the application context is kept, so the factory never holds on to a shorter-lived
        // context passed in.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
    }

    public SchemeRoutingDataSource createSchemeRoutingSource() {
        return new SchemeRoutingDataSource(this.context, this.transferListener, this.baseFactory.createDataSource());
    }

    @Override
    public DataSource createDataSource() {
        return this.createSchemeRoutingSource();
    }

    @Override
    public DataSource createRequestDataSource(HttpRequestType httpRequestType) {
        Context appContext = this.context;
        TransferListener listener = this.transferListener;
        DataSource.Factory factory = this.baseFactory;
        // The request type reaches the base factory only when it can take one. Otherwise the type
        // is ignored and a plain source is made.
        DataSource upstream = factory instanceof RequestHttpDataSourceFactory ? ((RequestHttpDataSourceFactory) factory).createHttpDataSource(httpRequestType) : factory.createDataSource();
        return new SchemeRoutingDataSource(appContext, listener, upstream);
    }
}
