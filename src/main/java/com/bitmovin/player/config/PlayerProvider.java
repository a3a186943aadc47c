/*
 * Builds Android, ExoPlayer, Cast, ad and UI objects on request. It holds no state of its own.
 * Most methods construct a new object, while provideCastContext returns the process-wide Cast
 * instance. Some products, such as the download helper and the Cast queue builder, receive this
 * provider back, which gives them access to its other factory methods.
 */
package com.bitmovin.player.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.ads.PlayerFactory2;
import com.bitmovin.player.ads.PlayerWrapper;
import com.bitmovin.player.ads2.AdVideoLayout;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.cast.CastSourceItem;
import com.bitmovin.player.cast.MediaQueueBuilder;
import com.bitmovin.player.cast.MediaQueueSource;
import com.bitmovin.player.cast.MediaQueueWrapper;
import com.bitmovin.player.download.ThreadedDownloadHelper;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.vr.PlayerPresenter;
import com.bitmovin.player.web.PlayerUiView;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.MediaQueue;

import java.util.List;

import javax.inject.Inject;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class PlayerProvider {

    @Inject
    public PlayerProvider()
    {
    }

    public final Intent createIntent(Context context, Class<?> clazz)
    {
        return new Intent(context, clazz);
    }

    public final MainCoroutineDispatcher createMainDispatcher(Looper looper, String name)
    {
        // Wraps a new Handler on the given looper in a coroutine dispatcher; the name appears in
        // the dispatcher's toString.
        return HandlerDispatcherKt.from(new Handler(looper), name);
    }

    public final CastContext provideCastContext(Context context)
    {
        // getSharedInstance creates the Cast context on first use and returns the same one
        // afterwards. It must run on the main thread, and the app must declare a Cast options
        // provider.
        return CastContext.getSharedInstance(context);
    }

    public final Handler createMainHandler()
    {
        // Work posted to this handler runs on the main thread, whichever thread creates it.
        return new Handler(Looper.getMainLooper());
    }

    public final CoroutineDispatcher createDispatcher(Looper looper, String name)
    {
        // Gives the same result as createMainDispatcher, typed as a plain CoroutineDispatcher. The
        // looper decides the thread, so a HandlerThread's looper gives a background dispatcher.
        return createMainDispatcher(looper, name);
    }

    public final WebView createWebView(Context context)
    {
        // WebView must be created and used on the UI thread.
        return new WebView(context);
    }

    public final HandlerThread createHandlerThread(String name)
    {
        // The thread comes back unstarted, and getLooper returns null until the caller starts it.
        return new HandlerThread(name);
    }

    public final PlayerWrapper createAdPlayer(Context context)
    {
        // Ad playback gets its own player, built from a default PlayerConfig rather than the main
        // player's config.
        return PlayerFactory2.create(context, new PlayerConfig());
    }

    public final ThreadedDownloadHelper createEventEmitter()
    {
        // The helper receives this provider back, together with a new DeviceClock.
        return new ThreadedDownloadHelper(this, new DeviceClock());
    }

    public final AdVideoLayout createAdView(Context context, PlayerWrapper videoAdPlayer, ViewGroup root)
    {
        return new AdVideoLayout(context, videoAdPlayer, root);
    }

    public final SimpleExoPlayer.Builder createExoPlayerBuilder(Context context, RenderersFactory renderersFactory)
    {
        // The builder is returned unbuilt, so the caller can set further options before calling
        // build.
        return new SimpleExoPlayer.Builder(context, renderersFactory);
    }

    public final MediaQueueSource createCastQueue(MediaQueue mediaQueue, ScopeProvider scopeProvider)
    {
        // Wraps the Cast MediaQueue together with the scope provider.
        return new MediaQueueWrapper(mediaQueue, scopeProvider);
    }

    public final MediaQueueBuilder createCastController(List<? extends ManagedSource> sources, RemoteControlConfig remoteControlConfig)
    {
        // The queue builder receives this provider, so it can reach the other factory methods
        // here, such as createSourceItem.
        return new MediaQueueBuilder(sources, remoteControlConfig, this);
    }

    public final CastSourceItem createSourceItem(SourceConfig sourceConfig, RemoteControlConfig remoteControlConfig)
    {
        return new CastSourceItem(sourceConfig, remoteControlConfig);
    }

    public final PlayerPresenter createPlayerPresenter(Context context, Player player)
    {
        return new PlayerPresenter(context, player);
    }

    public final PlayerUiView createPlayerViewController(PlayerView playerView)
    {
        return new PlayerUiView(playerView);
    }
}
